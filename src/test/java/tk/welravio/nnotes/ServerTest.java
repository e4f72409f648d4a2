package tk.welravio.nnotes;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plug-in on the stand-in server in a fresh folder, as the server does, and types
 * lines into it. The update check reads version.txt there instead of the plug-in site.
 */
public abstract class ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void pointUpdaterHere() throws Exception {
        Files.writeString(folder.newFile("version.txt").toPath(), "1.0\n");
        try (InputStream config = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            String text = new String(config.readAllBytes(), StandardCharsets.UTF_8);
            file("config.yml").getParentFile().mkdirs();
            Files.writeString(file("config.yml").toPath(), text.replaceAll("url: .*", "url: '" + new File(folder.getRoot(), "version.txt").toURI() + "'"));
        }
    }

    /** Everything the server printed, from enable to disable. */
    protected String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString("UTF-8");
    }

    protected File file(String path) {
        return new File(folder.getRoot(), "plugins/NNotes/" + path);
    }

    protected String notesOf(String player) throws Exception {
        File notes = file("notes/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8)) + ".yml");
        return notes.exists() ? Files.readString(notes.toPath()) : "";
    }

    /** Each line was shown, whole. */
    protected static void assertShows(String out, String... lines) {
        for (String line : lines) {
            assertTrue(out, out.contains(line + "\n"));
        }
    }
}
