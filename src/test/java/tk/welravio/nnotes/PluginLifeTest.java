/*
 * Checks the plug-in's life on the test server: enabling, disabling, and state that lasts between
 * runs. Each run starts the server on the same temporary folder, so files written in one run are
 * what the next run loads. ServerTest has already pointed updater.url at a local version.txt
 * before the first enable.
 */
package tk.welravio.nnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class PluginLifeTest extends ServerTest {

    @Test
    public void enableMakesTheFilesAndKeepsAnEditedConfig() throws Exception {
        // With no input lines, the plug-in is only enabled and then disabled.
        String out = run();
        assertTrue(out, out.startsWith("[console] [Notes] Enabled.\n"));
        assertTrue(file("notes").isDirectory());
        // Enabling should write the default messages file. It should keep the config that
        // ServerTest already wrote, whose updater address names version.txt.
        assertTrue(Files.readString(file("messages.yml").toPath()).contains("alreadyexists:"));
        assertTrue(Files.readString(file("config.yml").toPath()).contains("version.txt"));
        assertEquals("", Files.readString(file("uuids.yml").toPath()));
    }

    @Test
    public void stopDisables() throws Exception {
        // Input ends at stop, so the join after it is never handled and Disabled is the last line
        // printed.
        assertTrue(run("stop", "join Alex").endsWith("[console] [Notes] Disabled.\n"));
    }

    @Test
    public void joinRecordsTheNameForLaterSessions() throws Exception {
        // The first run only needs to leave Alex's name and note on disk.
        run("join Alex op", "Alex: /notes create shop milk");
        assertTrue(Files.readString(file("uuids.yml").toPath()).contains("Alex"));
        // In a fresh run Alex never joins, so the name can only be known from uuids.yml written in
        // the first run.
        assertShows(run("join Mod op", "Mod: /notespy Alex list"), "[Mod] - shop");
    }

    @Test
    public void theReadmeSession() throws Exception {
        // Typed in the order given in the README. In the expected output, clicking slot 1 closes
        // the window before the read reply.
        String out = run("join Alex op", "Alex: /notes create shop milk [world]", "Alex: /notes list", "Alex: /notes read shop",
                "Alex: /notes create todo", "Alex: buy bread", "Alex: /notes gui", "click Alex 1", "console: /notes list", "stop");
        assertTrue(out, out.contains("[Alex] [Notes] Note shop created.\n[Alex] [Notes] Your notes:\n[Alex] - shop\n"
                + "[Alex] [Notes] shop: milk world\n[Alex] [Notes] Type the text of todo in chat.\n[Alex] [Notes] Note todo created.\n"
                + "[Alex] opened inventory \"Your notes\"\n[Alex]   slot 0: PAPER x1 \"shop\" [milk world]\n[Alex]   slot 1: PAPER x1 \"todo\" [buy bread]\n"
                + "[Alex] closed inventory\n[Alex] [Notes] todo: buy bread\n[console] [Notes] Only players can use /notes list.\n"));
        assertFalse(out, out.contains("<Alex> buy bread"));
        assertTrue(notesOf("Alex").contains("todo:\n    content: buy bread\n    location:\n      x: 0.0\n      y: 64.0\n      z: 0.0\n      world: world\n"));
    }

    @Test
    public void aHolderOfTheUpdaterPermissionHearsOfANewVersionOnJoining() throws Exception {
        // version.txt holds 1.0. The Updater compares that trimmed first line with plugin.yml's
        // version, so the up-to-date message means the two match.
        assertTrue(run("join Alex nnotes.updater").contains("[Alex] [Notes] The plug-in is up to date.\n"));
        Files.writeString(folder.getRoot().toPath().resolve("version.txt"), "2.0\n");
        String out = run("join Alex nnotes.updater", "join Bob");
        assertTrue(out, out.contains("[Alex] [Notes] Version 2.0 is available.\n"));
        // Bob lacks nnotes.updater and should hear nothing from the plug-in.
        assertFalse(out, out.contains("[Bob] [Notes]"));
        // Setting enabled to false in the saved config should stop the join message, even for an
        // op.
        Files.writeString(file("config.yml").toPath(), Files.readString(file("config.yml").toPath()).replace("enabled: true", "enabled: false"));
        assertFalse(run("join Alex op").contains("[Alex] [Notes]"));
    }
}
