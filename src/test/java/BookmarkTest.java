/*
 * Drives the reader through the EBookTest helpers: each test starts the MIDlet anew, opens the
 * selected chapter, and adds bookmarks from the page view through the new-bookmark form. The
 * checks cover the proposed title, the percentage in the list entry, that Cancel adds nothing, and
 * going to a bookmark. They also check that removals reach the chapter's record store, as a fresh
 * BookmarkList reads it back, and that another chapter keeps a store of its own.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Bookmarks made and used from the page view, and kept per chapter.
 */
public class BookmarkTest
{
	@Before
	public void setUp() throws Exception
	{
		EBookTest.start();
	}

	// Adds a bookmark at the shown page, with the proposed title
	private static void addBookmark() throws Exception
	{
		EBookTest.command(Language.ID_ADD_BOOKMARK);
		EBookTest.current(Form.class);
		EBookTest.command(Language.ID_OK);
		EBookTest.current(CanvasBook.class);
	}

	@Test
	public void addAndGoToBookmark() throws Exception
	{
		Book book = EBookTest.read();
		EBookTest.command(Language.ID_NEXT_PAGE);
		int marked = book.page.position;
		EBookTest.command(Language.ID_ADD_BOOKMARK);
		TextField title = (TextField) ((Form) EBookTest.current(Form.class)).get(0);
		// The form proposes the first 20 characters of the page text as the title.
		assertEquals(book.page.text.substring(0, 20), title.getString());
		title.setString("mine");
		EBookTest.command(Language.ID_OK);
		EBookTest.current(CanvasBook.class);
		EBookTest.command(Language.ID_ADD_BOOKMARK);
		EBookTest.current(Form.class);
		EBookTest.command(Language.ID_CANCEL);
		EBookTest.current(CanvasBook.class);

		EBookTest.command(Language.ID_GO_HOME);
		EBookTest.command(Language.ID_BOOKMARK_LIST);
		List list = (List) EBookTest.current(List.class);
		assertEquals(1, list.size());
		// Same integer formula as Bookmark.percent, since the chapter length is above zero.
		assertEquals("mine " + marked * 100 / book.length() + "%", list.getString(0));
		EBookTest.command(Language.ID_GOTO_BOOKMARK);
		EBookTest.current(CanvasBook.class);
		assertEquals(marked, book.page.position);
	}

	@Test
	public void removeAndReload() throws Exception
	{
		Book book = EBookTest.read();
		int[] marked = new int[3];
		for (int i = 0; i < 3; i++)
		{
			marked[i] = book.page.position;
			addBookmark();
			EBookTest.command(Language.ID_NEXT_PAGE);
		}
		EBookTest.command(Language.ID_BOOKMARK_LIST);
		List list = (List) EBookTest.current(List.class);
		// Removing the middle one of three shows that the other two keep their order.
		list.setSelectedIndex(1, true);
		EBookTest.command(Language.ID_REMOVE);
		assertEquals(2, list.size());

		BookmarkList saved = new BookmarkList(book.file(), book.length());
		assertEquals(2, saved.size());
		assertEquals(marked[0], saved.bookmarkAt(0).position);
		assertEquals(marked[2], saved.bookmarkAt(1).position);
		// Another chapter has its own store, so it holds none.
		assertEquals(0, new BookmarkList("/chapter2.txt", 1000).size());

		EBookTest.command(Language.ID_REMOVE_ALL);
		assertEquals(0, list.size());
		assertEquals(0, new BookmarkList(book.file(), book.length()).size());
		// with no bookmark, Go and Remove do nothing
		EBookTest.command(Language.ID_REMOVE);
		EBookTest.command(Language.ID_GOTO_BOOKMARK);
		// An empty list has no selection, so neither command leaves the list screen.
		assertSame(list, EBookTest.display.getCurrent());
	}
}
