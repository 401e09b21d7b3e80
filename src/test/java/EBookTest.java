/*
 * Runs EBook headless in MicroEmulator with in-memory record stores. It gives the other tests
 * static helpers that use the display field set by start: current waits for a screen class,
 * command fires a command by its localized label, dismiss closes an alert, and read opens the
 * selected chapter. The tests here cover the chapter list and resuming after exit, the choice of
 * language from the locale, a chapter resource that cannot be read, and paging through a whole
 * chapter forward and back.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The reader as MicroEmulator runs it: start, read, resume, exit; helpers for the other tests.
 */
public class EBookTest
{
	static DisplayAccess display;

	@Before
	public void setUp() throws Exception
	{
		start();
	}

	// Starts the MIDlet and waits for its chapter list
	static void start() throws Exception
	{
		// Record stores are kept in memory, and the MIDlet class comes from the test class path.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "EBook"});
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		current(List.class);
	}

	// Waits until a screen of the given class is shown, and returns it
	static Displayable current(Class type) throws InterruptedException
	{
		// Up to 250 polls 20 ms apart, about five seconds, before the assertion fails.
		for (int i = 0; i < 250 && !type.isInstance(display.getCurrent()); i++)
			Thread.sleep(20);
		assertTrue(type + " shown", type.isInstance(display.getCurrent()));
		return display.getCurrent();
	}

	// Runs the command of the shown screen that has this label
	static void command(int id)
	{
		Displayable shown = display.getCurrent();
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++)
		{
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			// The first command with a matching label runs, so labels must differ within one
			// screen.
			if (c.getLabel().equals(Language.getString(id)))
			{
				display.commandAction(c, shown);
				return;
			}
		}
		fail("no command " + Language.getString(id));
	}

	// Dismisses the shown alert and returns its text
	static String dismiss() throws InterruptedException
	{
		Alert alert = (Alert) current(Alert.class);
		display.commandAction(Alert.DISMISS_COMMAND, alert);
		return alert.getString();
	}

	// Opens the selected chapter and returns the page view's book
	static Book read() throws InterruptedException
	{
		command(Language.ID_READ);
		return ((CanvasBook) current(CanvasBook.class)).getBook();
	}

	@Test
	public void readResumeAndExit() throws Exception
	{
		List chapters = (List) display.getCurrent();
		// The chapter list resource holds two chapters.
		assertEquals(2, chapters.size());
		chapters.setSelectedIndex(1, true);
		Book book = read();
		assertEquals("/chapter2.txt", book.file());
		assertEquals(0, book.page.position);
		assertTrue(book.page.text.startsWith("第二章"));

		command(Language.ID_NEXT_PAGE);
		int left = book.page.position;
		assertTrue(left > 0);
		command(Language.ID_BACK);
		current(List.class);
		// Reopening the chapter returns to the page left, not to the start.
		assertEquals(left, read().page.position);
		command(Language.ID_BACK);
		current(List.class);
		command(Language.ID_EXIT);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof EBook);

		// started again, with the same record stores
		MIDletAccess access = MIDletBridge.getMIDletAccess(new EBook());
		access.startApp();
		display = access.getDisplayAccess();
		// The saved chapter is preselected and opens at the saved page.
		assertEquals(1, ((List) current(List.class)).getSelectedIndex());
		assertEquals(left, read().page.position);
	}

	@Test
	public void languageFollowsLocale() throws Exception
	{
		String[] locales = {"zh-TW", "zh-HK", "zh-CN", "en-US"};
		int[] languages = {Language.LANGUAGE_TRADITIONAL, Language.LANGUAGE_TRADITIONAL,
			Language.LANGUAGE_SIMPLIFIED, Language.LANGUAGE_ENGLISH};
		for (int i = 0; i < locales.length; i++)
		{
			System.setProperty("microedition.locale", locales[i]);
			start();
			assertEquals(locales[i], languages[i], Language.getLanguage());
		}
		// Cleared so later tests run under the default locale.
		System.clearProperty("microedition.locale");
	}

	@Test
	public void chapterMissingFromJar() throws Exception
	{
		// The first path is replaced through reflection, so Book.read finds no resource and
		// throws.
		Field files = EBook.class.getDeclaredField("files");
		files.setAccessible(true);
		((Vector) files.get(MIDletBridge.getCurrentMIDlet())).setElementAt("/missing.txt", 0);

		command(Language.ID_READ);
		assertEquals(Language.getString(Language.ID_ERROR_OPEN_CHAPTER), ((Alert) current(Alert.class)).getTitle());
		assertEquals(Language.getString(Language.ID_FAIL_OPEN) + "/missing.txt", dismiss());
		current(List.class);
	}

	@Test
	public void pagesForwardToTheEndAndBack() throws Exception
	{
		Book book = read();
		String chapter = new String(Book.read("/chapter1.txt"), "UTF-8");
		String end = Language.getString(Language.ID_END_OF_BOOK);
		Vector pages = new Vector();
		StringBuffer text = new StringBuffer();
		// At most 100 pages, stopping when Next Page leaves the cursor on the same page, which
		// happens at the chapter's end.
		for (Page page = book.page; pages.size() < 100; page = book.page)
		{
			// Each page must start at the byte count of all text before it, so the pages cover the
			// chapter with no gap or overlap; the last page's text also carries the end marker.
			assertEquals(text.toString().getBytes("UTF-8").length, page.position);
			pages.addElement(page);
			text.append(page.text);
			command(Language.ID_NEXT_PAGE);
			if (book.page == page)
				break;
		}
		assertTrue(pages.size() > 2);
		assertEquals(chapter + end, text.toString());

		// The cursor is on the last page, so each Previous pops an earlier page, which must match
		// the one seen going forward in position and length.
		for (int i = pages.size() - 2; i >= 0; i--)
		{
			command(Language.ID_PREV_PAGE);
			assertEquals(((Page) pages.elementAt(i)).position, book.page.position);
			assertEquals(((Page) pages.elementAt(i)).length, book.page.length);
		}
		// On the first page, with nothing left to pop, Previous stays at byte 0.
		command(Language.ID_PREV_PAGE);
		assertEquals(0, book.page.position);
	}
}
