/*
 * Checks the rules that several subcommands share: note caps from numbered permissions, keyword
 * permissions, chat capture, name clashes, GUI paging, Config persistence and number parsing. Most
 * tests go through the test server with run. The Config and Utils tests call those classes
 * directly.
 */
package tk.welravio.nnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tk.welravio.nnotes.main.Config;
import tk.welravio.nnotes.methods.Utils;

/** The rules that the jobs rest on. */
public class RulesTest extends ServerTest {

    /**
     * The 20 second timeout fails the test if the run does not end.
     */
    @Test(timeout = 20000)
    public void theCapIsTheLowestNumberHeldUnlessUnlimited() throws Exception {
        // Bob holds caps 3 and 1, so the lower cap, 1, should apply. After a is made, both create
        // b and duplicate a c should be refused. Cleo is unlimited. Dan has create but no number,
        // which should mean a cap of 0.
        String out = run("join Bob nnotes.create nnotes.duplicate nnotes.create.3 nnotes.create.1", "Bob: /notes create a x",
                "Bob: /notes create b x", "Bob: /notes duplicate a c",
                "join Cleo nnotes.create nnotes.create.unlimited", "Cleo: /notes create a x", "Cleo: /notes create b x",
                "join Dan nnotes.create", "Dan: /notes create a x");
        // The -1 limit keeps trailing empty parts, so parts minus one counts the refusals, here
        // two.
        assertEquals(2, out.split("\\[Bob] \\[Notes] You may keep at most 1 notes.\n", -1).length - 1);
        assertShows(out, "[Bob] [Notes] Note a created.", "[Cleo] [Notes] Note b created.", "[Dan] [Notes] You may keep at most 0 notes.");
    }

    @Test
    public void keywordsNeedTheirPermission() throws Exception {
        // Bob may use only [coords]. Bob stands at 1.5 -0.3 2, which should read as 1 -1 2
        // (rounded down, so -0.3 becomes -1), while the other keywords stay as typed. Cleo, as op,
        // should get every keyword filled in, [world] both times.
        String out = run("join Bob nnotes.create nnotes.create.unlimited nnotes.read nnotes.keywords.coords", "join Cleo op",
                "move Bob 1.5 -0.3 2 nether", "Bob: /notes create a [coords] [world] [biome] [name]", "Bob: /notes read a",
                "Cleo: /notes create a [coords] [world] [biome] [name] [world]", "Cleo: /notes read a");
        assertShows(out, "[Bob] [Notes] a: 1 -1 2 [world] [biome] [name]", "[Cleo] [Notes] a: 0 64 0 world PLAINS Cleo world");
    }

    @Test
    public void chatModesEndOnAnyCommandAndExcludeEachOther() throws Exception {
        // Traced in order. create b waits for chat, but edit a should end that wait with "Stopped
        // writing b" and take "one" as the content of a. create d waits next, and read a should
        // end that wait. "three" should then go out as chat.
        String out = run("join Alex op", "Alex: /notes create a x", "Alex: /notes create b", "Alex: /notes edit a",
                "Alex: one", "Alex: /notes create d", "Alex: /notes read a", "Alex: three");
        assertShows(out, "[Alex] [Notes] Stopped writing b.", "[Alex] [Notes] Note a edited.", "[Alex] [Notes] Stopped writing d.", "[Alex] [Notes] a: one", "[Alex] <Alex> three");
        assertFalse(out, out.contains("<Alex> one"));
    }

    @Test
    public void renameAndDuplicateRefuseAMissingNoteOrATakenName() throws Exception {
        // The same three cases run for rename and duplicate, through both /notes and /notespy.
        // Each form uses a fresh run, so every case starts from notes a and b.
        for (String command : new String[] {"Alex: /notes rename", "Alex: /notes duplicate", "Mod: /notespy Alex rename", "Mod: /notespy Alex duplicate"}) {
            String out = run("join Alex op", "join Mod op", "Alex: /notes create a x", "Alex: /notes create b x",
                    command + " a b", command + " c b", command + " c d");
            // Case a b should find b taken. Case c b should report both the missing note and the
            // taken name. Case c d should report only the missing note.
            assertShows(out, "[Notes] A note named b already exists.", "[Notes] There is no note named c, and b is taken.",
                    "[Notes] There is no note named c.");
            // None of the refused commands may remove note a.
            assertTrue(notesOf("Alex").contains("  a:\n"));
        }
    }

    @Test
    public void aPageHoldsFiftyFourNotes() throws Exception {
        // The same 60-note check runs for both /notes gui and /notespy gui.
        for (String gui : new String[] {"Alex: /notes gui", "Mod: /notespy Alex gui"}) {
            List<String> lines = new ArrayList<>(List.of("join Alex op", "join Mod op"));
            for (int note = 1; note <= 60; note++) {
                lines.add("Alex: /notes create n" + note + " x");
            }
            lines.addAll(List.of(gui, gui + " 2", gui + " 3"));
            String out = run(lines.toArray(new String[0]));
            // With 54 slots per page, page 1 should hold n1 to n54 in slots 0 to 53, and page 2
            // should start with n55.
            assertShows(out, "slot 0: PAPER x1 \"n1\" [x]", "slot 53: PAPER x1 \"n54\" [x]", "slot 0: PAPER x1 \"n55\" [x]",
                    "[Notes] There is no page 3.");
            // n60 should be in slot 5 of page 2, directly followed by the page 3 refusal, so no
            // later slot holds a note.
            assertTrue(out, out.matches("(?s).*slot 5: PAPER x1 \"n60\" \\[x]\n\\[\\w+] \\[Notes] There is no page 3.*"));
        }
    }

    @Test
    public void configMakesAMissingFileAndForgetsARemovedPath() throws Exception {
        File folder = this.folder.getRoot();
        // The file should exist as soon as a Config is built, before anything is saved.
        Config config = new Config("test.yml", folder);
        assertTrue(new File(folder, "test.yml").exists());
        config.set("notes.12.content", "x");
        config.set("notes.b.content", "y");
        config.save();
        // Setting the numeric-looking key 12 to null and saving should remove it from disk, so a
        // reload lists only b.
        config.set("notes.12", null);
        config.save();
        Config reloaded = new Config("test.yml", folder);
        assertFalse(reloaded.exists("notes.12"));
        assertEquals("[b]", reloaded.listPaths("notes", false).toString());
    }

    @Test
    public void onlyIntRangeIntegersAreNumeric() {
        // Negative numbers count. Decimals, 2147483648 (one past Integer.MAX_VALUE), letters and
        // null do not.
        assertTrue(Utils.isNumeric("-3"));
        for (String text : new String[] {"1.5", "2147483648", "x", null}) {
            assertFalse(text, Utils.isNumeric(text));
        }
    }
}
