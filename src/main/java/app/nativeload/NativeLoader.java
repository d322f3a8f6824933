/*
 * Sends native library loads through a static LibraryLoader field, by default a
 * SystemLibraryLoader calling System.loadLibrary; volatile makes a newly written loader visible to
 * all threads.
 */
package app.nativeload;

public class NativeLoader {
    private static volatile LibraryLoader libraryLoader = new SystemLibraryLoader();

    public static void loadLibrary2(String libName) {
        libraryLoader.loadLibrary(libName);
    }


    public static class SystemLibraryLoader implements LibraryLoader {

        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }

    public interface LibraryLoader {
        void loadLibrary(String libName);
    }
}
