package architectury_inject_lootroll_common_2d96ff830ad44074b279afd8dc20b7bd_9b0a146e893ba98df2b407d4ce53c044b5186dec28eb8132ba6abaae729c1cbalootrollcommon1101201devjar;

/**
 * Platform-specific methods injected by Architectury Plugin.
 */
public final class PlatformMethods {
    /**
     * Get the current target running.
     *
     * @return current target name
     */
    public static String getCurrentTarget() {
        // Always returns the same constant, so any branch keyed on the target takes the forge
        // path.
        return "forge";
    }
}
