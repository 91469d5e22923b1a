// Stand-in for Architectury's EnvExecutor (the stand-in game is a client).
package dev.architectury.utils;

import java.util.function.Supplier;

public final class EnvExecutor {
    public static Env environment = Env.CLIENT;

    public static void runInEnv(Env env, Supplier<Runnable> task) {
        if (env == environment) { task.get().run(); }
    }
}
