/*
 * Expands four bitmask bytes at offsets 4–7 into a list of SportType entries, one per recognised
 * sport, with enabled taken from that sport's bit. Bits are read least significant first, and each
 * entry's code is its bit position across the four bytes: byte index times 8 plus bit. Both
 * branches of every test add an entry, so the list always holds the same sixteen sports in
 * ascending code order. Only the enabled flags change with the packet.
 */
package app.ble;

import java.util.ArrayList;
import java.util.List;

import model.SportType;

public class SportTypeParser {

    public List<SportType> parseSportTypes(byte val[]) {
        List<SportType> list = new ArrayList<>();

        // Values are made unsigned so the bit split sees 0–255. bytes holds the bits of offset 4,
        // bytes1 those of offset 5, bytes2 those of offset 6 and bytes3 those of offset 7.
        int v1 = ByteUtils.toUnsigned(val[4]);
        int v2 = ByteUtils.toUnsigned(val[5]);
        int v3 = ByteUtils.toUnsigned(val[6]);
        int v4 = ByteUtils.toUnsigned(val[7]);
        byte[] bytes = ByteUtils.toBitsLsb(v1);
        byte[] bytes1 = ByteUtils.toBitsLsb(v2);
        byte[] bytes2 = ByteUtils.toBitsLsb(v3);
        byte[] bytes3 = ByteUtils.toBitsLsb(v4);

        SportType t;
        // Bit 0 of offset 4 gives code 0. With 0x03 at offset 4, both this entry and the next come
        // out enabled.
        if (bytes[0] == 1) {
            t = new SportType();
            t.setName("步行");
            t.setCode(0);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("步行");
            t.setCode(0);
            t.setEnabled(false);
            list.add(t);
        }
        if (bytes[1] == 1) {
            t = new SportType();
            t.setName("跑步");
            t.setCode(1);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("跑步");
            t.setCode(1);
            t.setEnabled(false);
            list.add(t);
        }

        // Bit 2 of offset 4 is skipped, so there is no code 2. Bit 5 is skipped later too, so
        // codes jump from 4 to 6.
        if (bytes[3] == 1) {
            t = new SportType();
            t.setName("骑行");
            t.setCode(3);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("骑行");
            t.setCode(3);
            t.setEnabled(false);
            list.add(t);
        }

        if (bytes[4] == 1) {
            t = new SportType();
            t.setName("室内跑步");
            t.setCode(4);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("室内跑步");
            t.setCode(4);
            t.setEnabled(false);
            list.add(t);
        }

        if (bytes[6] == 1) {
            t = new SportType();
            t.setName("足球");
            t.setCode(6);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("足球");
            t.setCode(6);
            t.setEnabled(false);
            list.add(t);
        }
        if (bytes[7] == 1) {
            t = new SportType();
            t.setName("篮球");
            t.setCode(7);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("篮球");
            t.setCode(7);
            t.setEnabled(false);
            list.add(t);
        }
        // The second byte starts at code 8, so bit 0 here gives 8 + 0 = 8.
        if (bytes1[0] == 1) {
            t = new SportType();
            t.setName("羽毛球");
            t.setCode(8);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("羽毛球");
            t.setCode(8);
            t.setEnabled(false);
            list.add(t);
        }
        // Bits 1–3 of offset 5 are not read, so the next code is 8 + 4 = 12. Bits 6 and 7 are not
        // read either.
        if (bytes1[4] == 1) {
            t = new SportType();
            t.setName("登山");
            t.setCode(12);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("登山");
            t.setCode(12);
            t.setEnabled(false);
            list.add(t);
        }
        if (bytes1[5] == 1) {
            t = new SportType();
            t.setName("网球");
            t.setCode(13);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("网球");
            t.setCode(13);
            t.setEnabled(false);
            list.add(t);
        }

        // In the third byte, bit 0 maps to 16 + 0 = 16. Bits 1 and 2 are not read, so the next
        // entry is code 19.
        if (bytes2[0] == 1) {
            t = new SportType();
            t.setName("健身");
            t.setCode(16);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("健身");
            t.setCode(16);
            t.setEnabled(false);
            list.add(t);
        }
        if (bytes2[3] == 1) {
            t = new SportType();
            t.setName("动感单车");
            t.setCode(19);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("动感单车");
            t.setCode(19);
            t.setEnabled(false);
            list.add(t);
        }

        if (bytes2[4] == 1) {
            t = new SportType();
            t.setName("举重");
            t.setCode(20);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("举重");
            t.setCode(20);
            t.setEnabled(false);
            list.add(t);
        }

        if (bytes2[5] == 1) {
            t = new SportType();
            t.setName("轮滑");
            t.setCode(21);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("轮滑");
            t.setCode(21);
            t.setEnabled(false);
            list.add(t);
        }


        if (bytes2[6] == 1) {
            t = new SportType();
            t.setName("跳舞");
            t.setCode(22);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("跳舞");
            t.setCode(22);
            t.setEnabled(false);
            list.add(t);
        }
        if (bytes2[7] == 1) {
            t = new SportType();
            t.setName("瑜伽");
            t.setCode(23);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("瑜伽");
            t.setCode(23);
            t.setEnabled(false);
            list.add(t);
        }

        // Only bit 1 of offset 7 is read, giving 24 + 1 = 25.
        if (bytes3[1] == 1) {
            t = new SportType();
            t.setName("徒步");
            t.setCode(25);
            t.setEnabled(true);
            list.add(t);
        } else {
            t = new SportType();
            t.setName("徒步");
            t.setCode(25);
            t.setEnabled(false);
            list.add(t);
        }
        // A caller gets all sixteen entries even when the four bytes are zero, in which case every
        // entry has enabled false.
        return list;
    }

}
