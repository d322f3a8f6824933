package util;

public class PowerOfTwo {
    /**
     * The smallest power of two not below value: 1000 gives 1024, 1024 stays 1024.
     */
    public static int roundToPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
