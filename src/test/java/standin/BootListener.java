// Test-run hook: boots the stand-in loader before JUnit loads any test class.
package standin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class BootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Loader.boot(System.getProperty("lootroll.platform", "forge"));
    }
}
