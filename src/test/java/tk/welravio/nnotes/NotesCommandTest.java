/*
 * Checks each /notes subcommand as typed by a player through the test server. Each test plays
 * join, chat, move and click lines through run. It then checks whole printed lines with
 * assertShows and the stored YAML with notesOf. Most tests join Alex as op, so that permission
 * checks pass. The permission tests instead name single permissions on the join line.
 */
package tk.welravio.nnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test for each job of /notes, as a player types it. */
public class NotesCommandTest extends ServerTest {

    @Test
    public void overviewListsOnlyThePermittedCommands() throws Exception {
        // Both the bare /notes and the unknown subcommand what should print the overview. So each
        // permitted line should appear twice; the -1 limit keeps trailing empty parts, so the part
        // count minus one is the number of times the line occurs.
        String out = run("join Alex nnotes.read nnotes.list", "Alex: /notes", "Alex: /notes what");
        assertEquals(2, out.split("- /notes read <name>\n", -1).length - 1);
        assertEquals(2, out.split("- /notes list\n", -1).length - 1);
        // create is not among Alex's permissions, so the overview must leave it out.
        assertFalse(out, out.contains("/notes create"));
    }

    @Test
    public void theConsoleIsRefused() throws Exception {
        // The refusal repeats the exact command text, arguments included.
        assertShows(run("join Alex", "console: /notes", "console: /notespy Alex list"),
                "[console] [Notes] Only players can use /notes.", "[console] [Notes] Only players can use /notespy Alex list.");
    }

    @Test
    public void noPermission() throws Exception {
        // Alex joins without op or any permission, so list should be refused and the command text
        // named.
        assertShows(run("join Alex", "Alex: /notes list"), "[Alex] [Notes] You may not use /notes list.");
    }

    @Test
    public void create() throws Exception {
        // Three cases, one per expected line. The first create should succeed. The second repeats
        // the name and should be refused. The bare create should print the usage, where content is
        // optional.
        assertShows(run("join Alex op", "Alex: /notes create shop milk and &aeggs", "Alex: /notes create shop tea", "Alex: /notes create"),
                "[Alex] [Notes] Note shop created.", "[Alex] [Notes] A note named shop already exists.",
                "[Alex] [Notes] Use: /notes create <name> [content]");
        // The &a code should not survive in the stored text.
        assertTrue(notesOf("Alex").contains("content: milk and eggs\n"));
    }

    @Test
    public void createAndEditTakeTheNextChatLine() throws Exception {
        // Bob joins only so there is a second player who can see ordinary chat.
        String out = run("join Alex op", "join Bob", "Alex: /notes create todo", "Alex: buy bread",
                "Alex: /notes edit todo", "Alex: buy &cmilk", "Alex: hello");
        // The line after a create or an edit that has no text becomes that note's content. hello,
        // coming after both, should reach Bob as normal chat.
        assertShows(out, "[Alex] [Notes] Note todo created.", "[Alex] [Notes] Note todo edited.", "[Bob] <Alex> hello");
        // Neither captured line may be broadcast as chat.
        assertFalse(out, out.contains("buy"));
        // The &c code should be dropped from the captured edit text as well.
        assertTrue(notesOf("Alex").contains("content: buy milk\n"));
    }

    @Test
    public void edit() throws Exception {
        assertShows(run("join Alex op", "Alex: /notes create shop milk", "move Alex 3 65 4", "Alex: /notes edit shop tea", "Alex: /notes edit nope x"),
                "[Alex] [Notes] Note shop edited.", "[Alex] [Notes] There is no note named nope.");
        // Editing should also store Alex's position at the time of the edit: x is 3.0 after the
        // move, not the creation spot.
        assertTrue(notesOf("Alex").contains("content: tea\n    location:\n      x: 3.0\n"));
    }

    @Test
    public void rename() throws Exception {
        assertShows(run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes rename shop market"),
                "[Alex] [Notes] Note shop renamed to market.");
        assertTrue(notesOf("Alex").startsWith("notes:\n  market:\n    content: milk\n    location:\n"));
    }

    @Test
    public void duplicate() throws Exception {
        assertShows(run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes duplicate shop copy", "Alex: /notes list"),
                "[Alex] [Notes] Note shop copied to copy.", "[Alex] - shop", "[Alex] - copy");
    }

    @Test
    public void delete() throws Exception {
        assertShows(run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes create todo x", "Alex: /notes delete shop", "Alex: /notes list"),
                "[Alex] [Notes] Note shop deleted.", "[Alex] - todo");
        assertFalse(notesOf("Alex").contains("shop"));
    }

    @Test
    public void deleteAll() throws Exception {
        String out = run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes deleteall", "Alex: /notes deleteall", "Alex: /notes list");
        assertShows(out, "[Alex] [Notes] All notes deleted.", "[Alex] [Notes] There are no notes.");
        assertFalse(notesOf("Alex").contains("shop"));
    }

    @Test
    public void list() throws Exception {
        // The list is expected in creation order (b before a), not sorted by name.
        assertTrue(run("join Alex op", "Alex: /notes create b x", "Alex: /notes create a y", "Alex: /notes list")
                .contains("[Alex] [Notes] Your notes:\n[Alex] - b\n[Alex] - a\n"));
    }

    @Test
    public void read() throws Exception {
        assertShows(run("join Alex op", "Alex: /notes create shop milk $5", "Alex: /notes read shop"), "[Alex] [Notes] shop: milk $5");
    }

    @Test
    public void toPaper() throws Exception {
        // The server puts one blank PAPER in each player's hand on joining, so only the first
        // topaper has a blank paper to use.
        String out = run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes create todo x",
                "Alex: /notes topaper shop", "Alex: /notes topaper todo");
        assertShows(out, "[Alex] in hand: PAPER x1 \"shop\" [milk]", "[Alex] [Notes] Note shop is now on paper.",
                "[Alex] [Notes] Hold one single blank paper.");
        // Turning a note into paper should remove it from the file.
        assertFalse(notesOf("Alex").contains("shop"));
    }

    @Test
    public void toDigital() throws Exception {
        // Traced in order. The paper carries the name shop. A new note shop then takes that name,
        // so the bare todigital should be refused. todigital old should succeed and leave a plain
        // paper in hand. The last todigital should then find no note paper.
        String out = run("join Alex op", "Alex: /notes create shop milk", "Alex: /notes topaper shop", "Alex: /notes create shop x",
                "Alex: /notes todigital", "Alex: /notes todigital old", "Alex: /notes todigital");
        assertShows(out, "[Alex] [Notes] A note named shop already exists.", "[Alex] [Notes] The paper is now note old.",
                "[Alex] in hand: PAPER x1", "[Alex] [Notes] Hold one note paper.");
        assertTrue(notesOf("Alex").contains("old:\n    content: milk\n"));
    }

    @Test
    public void teleport() throws Exception {
        // The note is made in the nether at 1.5 70 -2, and Alex is then moved back. The teleport
        // should go to the stored world and coordinates. A bare tp should print the usage.
        assertShows(run("join Alex op", "move Alex 1.5 70 -2 nether", "Alex: /notes create shop milk", "move Alex 0 64 0",
                "Alex: /notes tp shop", "Alex: /notes tp"),
                "[Alex] teleported to nether 1.5 70.0 -2.0", "[Alex] [Notes] Teleported to note shop.", "[Alex] [Notes] Use: /notes tp <name>");
    }

    @Test
    public void gui() throws Exception {
        // Traced in order. The gui with no notes should say there are none. The gui with x should
        // reject a page that is not a number. The gui with 2 should say there is no page 2. The
        // bare gui should show page 1, and clicking slot 0 should read shop.
        assertShows(run("join Alex op", "Alex: /notes gui", "Alex: /notes create shop milk", "Alex: /notes gui x",
                "Alex: /notes gui 2", "Alex: /notes gui", "click Alex 0"),
                "[Alex] [Notes] There are no notes.", "[Alex] [Notes] The page must be a number: /notes gui x",
                "[Alex] [Notes] There is no page 2.", "[Alex]   slot 0: PAPER x1 \"shop\" [milk]", "[Alex] [Notes] shop: milk");
    }
}
