// Stand-in loader: plays Forge's and Fabric's mod loaders' part of booting Mixin.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import standin.mixin.StandinMixinService;

public final class Loader {
    private static final String[] PACKAGES = {"net/minecraft/", "com/mojang/", "net/minecraftforge/",
        "dev/architectury/", "com/github/alexmodguy/", "dev/hexnowloading/", "org/ralsaria/"};
    private static final List<IllegalStateException> failures = new ArrayList<>();
    private static volatile String platform;

    private Loader() {}

    public static String platform() { return platform; }

    public static synchronized void boot(String platform) {
        if (platform.equals(Loader.platform)) return;
        if (Loader.platform != null)
            throw new IllegalStateException("Mixin is already booted for " + Loader.platform + "; cannot boot " + platform);
        Loader.platform = platform;
        try {
            MixinBootstrap.init();
            // The side is fixed to server here, whereas Forge and Fabric take it from whether a
            // client or a dedicated server is running.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            Mixins.addConfiguration("lootroll-" + platform + ".mixins.json");
            List<Config> configs = List.copyOf(Mixins.getConfigs()); // Mixin empties this set once it selects them
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            // Phases are forced through reflection in this stub; the real loaders reach them
            // through Mixin's own launch sequence.
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = StandinMixinService.transformerFactory().createTransformer();
            transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), Loader.class.getName()); // selects configs now
            Instrumentation inst = ByteBuddyAgent.install();
            inst.addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader cl, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                    // Only classes under these package prefixes reach the mixin transformer, and
                    // redefined classes never do, whereas the real loaders pass nearly every class
                    // they load through it.
                    if (name == null || redefined != null || Arrays.stream(PACKAGES).noneMatch(name::startsWith)) return null;
                    String binaryName = name.replace('/', '.');
                    try {
                        return transformer.transformClassBytes(binaryName, binaryName, bytes);
                    } catch (Throwable t) { // the JVM would swallow it and load the class unwoven
                        fail("applying mixins to " + binaryName + " failed", t);
                        return null;
                    }
                }
            });
            List<String> loaded = Arrays.stream(inst.getAllLoadedClasses()).map(c -> c.getName()).toList();
            for (Config config : configs)
                for (String target : config.getConfig().getTargets())
                    if (loaded.contains(target.replace('/', '.')))
                        fail("mixin target " + target.replace('/', '.') + " of " + config.getName() + " was loaded before boot", null);
        } catch (ReflectiveOperationException | RuntimeException | Error e) {
            fail("booting Mixin for " + platform + " failed", e);
            throw new IllegalStateException("booting Mixin for " + platform + " failed", e);
        }
    }

    public static void checkFailures() {
        synchronized (failures) {
            if (failures.isEmpty()) return;
            IllegalStateException e = new IllegalStateException(failures.size() + " mixin failure(s):\n  "
                + String.join("\n  ", failures.stream().map(f -> f.getMessage()).toList()));
            failures.forEach(e::addSuppressed);
            throw e;
        }
    }

    private static void fail(String message, Throwable cause) {
        for (Throwable t = cause; t != null; t = t.getCause()) if (t.getCause() == null) message += ": " + t;
        System.err.println("[standin] " + message);
        synchronized (failures) { failures.add(new IllegalStateException(message, cause)); }
    }
}
