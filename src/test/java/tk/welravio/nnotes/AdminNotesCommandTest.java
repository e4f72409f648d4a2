/*
 * Checks each /notespy subcommand end to end from Mod's side. spy always plays the same opening
 * before the test's own lines: Alex joins with no permissions, Mod joins as op, and Mod creates
 * Alex's note shop with content milk. The assertions then look at two things: the lines printed
 * for Mod, and Alex's notes file as read through notesOf. That file check shows that the change
 * landed in the target's file.
 */
package tk.welravio.nnotes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** One test for each job of /notespy: Mod works on Alex's notes, where Alex has "shop". */
public class AdminNotesCommandTest extends ServerTest {

    private String spy(String... lines) throws Exception {
        // Alex must join before Mod names Alex, so the plugin has already seen that name. Every
        // later line therefore starts with Alex owning exactly one note, shop.
        List<String> all = new ArrayList<>(List.of("join Alex", "join Mod op", "Mod: /notespy Alex create shop milk"));
        all.addAll(List.of(lines));
        return run(all.toArray(new String[0]));
    }

    @Test
    public void overviewYourselfAndUnknownPlayers() throws Exception {
        // The four commands each expect a different reply. A bare /notespy should give the usage
        // list. Naming Mod's own name should point to /notes. A name that never joined should be
        // refused.
        String out = spy("Mod: /notespy", "Mod: /notespy Alex", "Mod: /notespy Mod list", "Mod: /notespy Ghost create a b");
        assertShows(out, "[Mod] - /notespy <player> tp <name>", "[Mod] [Notes] Use /notes for your own notes.", "[Mod] [Notes] Ghost has never joined.");
        // The refusal for Ghost must not leave a notes file named after that player.
        assertFalse(file("notes/Ghost.yml").exists());
    }

    @Test
    public void create() throws Exception {
        // The first create repeats the name shop, so it should be refused. The second has no
        // content, so the usage text should appear.
        assertShows(spy("Mod: /notespy Alex create shop x", "Mod: /notespy Alex create x"), "[Mod] [Notes] Note shop created for Alex.",
                "[Mod] [Notes] A note named shop already exists.", "[Mod] [Notes] Use: /notespy <player> create <name> <content>");
        // The content milk should still be stored, which shows that the refused create did not
        // overwrite the existing note.
        assertTrue(notesOf("Alex").contains("content: milk\n"));
    }

    @Test
    public void edit() throws Exception {
        assertShows(spy("Mod: /notespy Alex edit shop tea", "Mod: /notespy Alex edit nope x"),
                "[Mod] [Notes] Note shop of Alex edited.", "[Mod] [Notes] There is no note named nope.");
        assertTrue(notesOf("Alex").contains("content: tea\n"));
    }

    @Test
    public void renameKeepsALocationToTeleportTo() throws Exception {
        // Alex and Mod both stand at 0 64 0 when shop is made. So the teleport to market shows
        // that the stored location moved with the note under its new name.
        assertShows(spy("Mod: /notespy Alex rename shop market", "Mod: /notespy Alex tp market"),
                "[Mod] [Notes] Note shop renamed to market.", "[Mod] teleported to world 0.0 64.0 0.0");
        // The new key market should sit where shop was, with its content and its location block
        // still below it.
        assertTrue(notesOf("Alex").startsWith("notes:\n  market:\n    content: milk\n    location:\n"));
    }

    @Test
    public void duplicateKeepsALocationToTeleportTo() throws Exception {
        // The list is expected to show the copy after the original.
        assertShows(spy("Mod: /notespy Alex duplicate shop copy", "Mod: /notespy Alex tp copy", "Mod: /notespy Alex list"),
                "[Mod] [Notes] Note shop copied to copy.", "[Mod] teleported to world 0.0 64.0 0.0", "[Mod] - shop", "[Mod] - copy");
    }

    @Test
    public void delete() throws Exception {
        assertShows(spy("Mod: /notespy Alex delete shop"), "[Mod] [Notes] Note shop of Alex deleted.");
        // No trace of the name should be left anywhere in Alex's file.
        assertFalse(notesOf("Alex").contains("shop"));
    }

    @Test
    public void deleteAll() throws Exception {
        // Running deleteall a second time finds nothing, so the empty-notes message should appear
        // instead.
        assertShows(spy("Mod: /notespy Alex deleteall", "Mod: /notespy Alex deleteall"),
                "[Mod] [Notes] All notes of Alex deleted.", "[Mod] [Notes] There are no notes.");
    }

    @Test
    public void list() throws Exception {
        // The header should name the target player, and the single entry should follow on the next
        // line.
        assertTrue(spy("Mod: /notespy Alex list").contains("[Mod] [Notes] Notes of Alex:\n[Mod] - shop\n"));
    }

    @Test
    public void read() throws Exception {
        // The dollar sign in the content should come back unchanged in the read reply.
        assertShows(spy("Mod: /notespy Alex create price $5", "Mod: /notespy Alex read price"), "[Mod] [Notes] price of Alex: $5");
    }

    @Test
    public void toPaperKeepsTheNote() throws Exception {
        // Mod should get a paper titled shop with lore milk. Unlike /notes topaper, Alex's note is
        // expected to stay.
        assertShows(spy("Mod: /notespy Alex topaper shop"), "[Mod] in hand: PAPER x1 \"shop\" [milk]", "[Mod] [Notes] A paper of note shop is in your hand.");
        assertTrue(notesOf("Alex").contains("shop"));
    }

    @Test
    public void toDigitalGoesIntoTheTargetsNotes() throws Exception {
        // The note made from Mod's paper goes into Alex's file; Mod's own file must not gain it.
        assertShows(spy("Mod: /notespy Alex topaper shop", "Mod: /notespy Alex todigital copy"), "[Mod] [Notes] The paper is now note copy.");
        assertTrue(notesOf("Alex").contains("copy:\n    content: milk\n"));
        assertFalse(notesOf("Mod").contains("copy"));
    }

    @Test
    public void teleport() throws Exception {
        // Mod moves away first, so reaching 0 64 0 can only come from the location stored with the
        // note.
        assertShows(spy("move Mod 5 70 5", "Mod: /notespy Alex tp shop"), "[Mod] teleported to world 0.0 64.0 0.0", "[Mod] [Notes] Teleported to note shop.");
    }

    @Test
    public void guiClickReadsTheTargetsNote() throws Exception {
        // Mod's own note mine must not appear in the window, so Alex's shop takes slot 0. Clicking
        // that slot should read Alex's note.
        assertShows(spy("Mod: /notes create mine x", "Mod: /notespy Alex gui", "click Mod 0"),
                "[Mod] opened inventory \"Notes of Alex\"", "[Mod]   slot 0: PAPER x1 \"shop\" [milk]", "[Mod] [Notes] shop of Alex: milk");
    }
}
