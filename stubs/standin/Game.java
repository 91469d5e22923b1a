// The start of the stand-in game: boots the loader before any game class loads, then runs the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class Game {
    public static void main(String[] args) throws Exception {
        String platform = List.of(args).contains("--fabric") ? "fabric" : "forge";
        Loader.boot(platform);
        Console console = new Console(platform, System.out::println);
        System.out.println("lootroll stand-in game (" + platform + "); one action per line, as in the README");
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo && !line.isBlank()) System.out.println("> " + line);
            console.run(line);
        }
        console.close();
    }
}
