/*
 * Prints "kind Name" for each concrete compiled subclass of Activity, Service, BroadcastReceiver
 * or ContentProvider under the directory a[0]. A loader over that directory plus the
 * colon-separated entries of a[1] resolves them; a[1] must also supply the android classes. Each
 * class file's relative path becomes its binary name, and any class that fails to load is skipped
 * without output.
 */
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** Lists compiled Activity / Service / BroadcastReceiver / ContentProvider classes under a dir. */
public class Components {
    public static void main(String[] a) throws Exception {
        Path out = Paths.get(a[0]);
        List<URL> urls = new ArrayList<>();
        urls.add(out.toUri().toURL());
        for (String p : a[1].split(":")) urls.add(new File(p).toURI().toURL());
        // The null parent leaves only the bootstrap classes, so the android types come from the
        // a[1] entries.
        URLClassLoader l = new URLClassLoader(urls.toArray(new URL[0]), null);
        Class<?> act = l.loadClass("android.app.Activity"), svc = l.loadClass("android.app.Service"),
                rcv = l.loadClass("android.content.BroadcastReceiver"), prv = l.loadClass("android.content.ContentProvider");
        List<Path> files;
        try (Stream<Path> s = Files.walk(out)) { files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList()); }
        for (Path p : files) {
            String n = out.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
            // Keeps Outer$Inner but drops Outer$1 and Outer$Inner$1, because the name must end in
            // $ followed by an uppercase letter and word characters.
            if (n.contains("$") && !n.matches(".*\\$[A-Z]\\w*$")) continue;
            try {
                // Passing false means no static initializer of a scanned class runs while it is
                // checked.
                Class<?> c = Class.forName(n, false, l);
                if (java.lang.reflect.Modifier.isAbstract(c.getModifiers())) continue;
                // Checked in this order, so the first matching base type decides the printed kind.
                String kind = act.isAssignableFrom(c) ? "activity" : svc.isAssignableFrom(c) ? "service"
                        : rcv.isAssignableFrom(c) ? "receiver" : prv.isAssignableFrom(c) ? "provider" : null;
                if (kind != null) System.out.println(kind + " " + n);
            } catch (Throwable t) { }
        }
    }
}
