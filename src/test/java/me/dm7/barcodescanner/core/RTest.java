/*
 * Packages the module's resources with aapt, dumps the resulting table, and checks that every
 * field of each nested class of R appears there with the same id.
 */
package me.dm7.barcodescanner.core;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEveryResourceItsRId() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml -S src/main/res"
                + " -I /usr/share/android-framework-res/framework-res.apk -F target/res.ap_ 2>&1"
                + " && aapt dump resources target/res.ap_").start();
        // Output is read fully before waitFor so the process cannot block on a full pipe; 2>&1
        // also captures packaging errors.
        String out = new String(p.getInputStream().readAllBytes());
        // The captured output becomes the failure message when either aapt step fails.
        assertTrue(out, p.waitFor() == 0);
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                // %08x pads the id to eight lowercase hex digits, so 255 becomes 0x000000ff,
                // matching the dump's format.
                String entry = String.format("0x%08x me.dm7.barcodescanner.core:%s/%s:", f.getInt(null), type.getSimpleName(), f.getName());
                assertTrue(entry, out.contains(entry));
            }
        }
    }
}
