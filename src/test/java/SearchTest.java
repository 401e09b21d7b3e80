/*
 * Searches the first chapter from the page view. One test checks that each listed result opens a
 * page starting exactly at its match's byte offset, and that the form keeps its text between
 * searches. The other checks the alerts for empty text, text not found and a search with no book,
 * each of which returns to the form.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Searching a chapter from the page view.
 */
public class SearchTest
{
	@Before
	public void setUp() throws Exception
	{
		EBookTest.start();
	}

	@Test
	public void eachResultOpensThePageOfItsMatch() throws Exception
	{
		Book book = EBookTest.read();
		String chapter = new String(Book.read("/chapter1.txt"), "UTF-8");
		EBookTest.command(Language.ID_SEARCH_TEXT);
		Form form = (Form) EBookTest.current(Form.class);
		((TextField) form.get(0)).setString("英语");
		EBookTest.command(Language.ID_SEARCH);
		EBookTest.current(List.class);
		// Back from the results returns to the same form object.
		EBookTest.command(Language.ID_BACK);
		assertSame(form, EBookTest.current(Form.class));
		int match = -1;
		for (int i = 0; i < 2; i++)
		{
			EBookTest.command(Language.ID_SEARCH);
			List results = (List) EBookTest.current(List.class);
			// The chapter holds the key exactly twice.
			assertEquals(2, results.size());
			results.setSelectedIndex(i, true);
			EBookTest.display.commandAction(List.SELECT_COMMAND, results);
			EBookTest.current(CanvasBook.class);
			// The i-th occurrence, found from just after the previous one.
			match = chapter.indexOf("英语", match + 1);
			// The page must start at the UTF-8 byte length of the chapter before the match.
			assertEquals(chapter.substring(0, match).getBytes("UTF-8").length, book.page.position);
			assertTrue(book.page.text.startsWith("英语"));
			// the form keeps the text searched
			EBookTest.command(Language.ID_SEARCH_TEXT);
			EBookTest.current(Form.class);
		}
	}

	@Test
	public void errorsAlertAndStayOnTheForm() throws Exception
	{
		EBookTest.read();
		CanvasBook canvas = (CanvasBook) EBookTest.display.getCurrent();
		EBookTest.command(Language.ID_SEARCH_TEXT);
		Form form = (Form) EBookTest.current(Form.class);
		EBookTest.command(Language.ID_SEARCH);
		assertEquals(Language.getString(Language.ID_INPUT_TEXT_FOR_SEARCH), EBookTest.dismiss());
		assertSame(form, EBookTest.current(Form.class));
		((TextField) form.get(0)).setString("not in the book");
		EBookTest.command(Language.ID_SEARCH);
		assertEquals(Language.getString(Language.ID_NOT_FOUND), EBookTest.dismiss());
		assertSame(form, EBookTest.current(Form.class));
		EBookTest.command(Language.ID_BACK);
		EBookTest.current(CanvasBook.class);

		// A Search with no book, with the canvas as listener and return screen.
		new Search().show(null, EBookTest.display.getDisplay(), canvas);
		EBookTest.current(Form.class);
		EBookTest.command(Language.ID_SEARCH);
		assertEquals(Language.getString(Language.ID_BOOK_INVALID_FOR_SEARCH), EBookTest.dismiss());
	}
}
