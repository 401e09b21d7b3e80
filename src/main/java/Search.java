/*
 * Finds the non-overlapping matches of the entered text in the decoded chapter and turns each
 * character index into its byte offset. Each match gets a short excerpt in the result list, and
 * positions shares its indexes. An empty key, a missing or closed book and a search with no match
 * each show an alert that returns to the form. Choosing an entry passes its byte offset to the
 * listener and shows it, so the listener must also be a Displayable.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Finds a text in a chapter and lists the matches; choosing one tells the listener its position.
 */
class Search implements CommandListener
{
	private static final int EXCERPT = 16; // characters shown of each match

	private Form form;
	private TextField txtSearch;
	private List lstResult;
	private Command cmdSearch;
	private Command cmdBack;
	private Vector positions = new Vector(); // byte offsets of the listed matches
	private Book book;
	private Display display;
	private SearchListener listener;

	public Search()
	{
		form = new Form(Language.getString(Language.ID_SEARCH));
		txtSearch = new TextField(Language.getString(Language.ID_SEARCH_TEXT), "", 64, TextField.ANY);
		form.append(txtSearch);
		// IMPLICIT, so choosing an entry fires List.SELECT_COMMAND, which commandAction handles.
		lstResult = new List(Language.getString(Language.ID_SEARCH_RESULT), Choice.IMPLICIT);
		cmdSearch = new Command(Language.getString(Language.ID_SEARCH), Command.OK, 1);
		cmdBack = new Command(Language.getString(Language.ID_BACK), Command.BACK, 2);
		form.addCommand(cmdSearch);
		form.addCommand(cmdBack);
		lstResult.addCommand(cmdBack);
		form.setCommandListener(this);
		lstResult.setCommandListener(this);
	}

	/**
	 * @param listener is told the chosen match, and is the screen to return to
	 */
	public void show(Book book, Display display, SearchListener listener)
	{
		this.book = book;
		this.display = display;
		this.listener = listener;
		display.setCurrent(form);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == cmdSearch)
		{
			// A closed book reports length 0, so it is refused as a missing one is.
			if (book == null || book.length() == 0)
				alert(Language.ID_BOOK_INVALID_FOR_SEARCH);
			else if (txtSearch.getString().length() == 0)
				alert(Language.ID_INPUT_TEXT_FOR_SEARCH);
			else
				search(txtSearch.getString());
		}
		else if (c == List.SELECT_COMMAND)
		{
			listener.searchResult(((Integer) positions.elementAt(lstResult.getSelectedIndex())).intValue());
			display.setCurrent((Displayable) listener);
		}
		else if (c == cmdBack)
		{
			// Back from the results returns to the form, and from the form to the listener.
			display.setCurrent(d == lstResult ? form : (Displayable) listener);
		}
	}

	private void search(String key)
	{
		// Cleared first so a repeated search lists only its own matches.
		lstResult.deleteAll();
		positions.removeAllElements();
		try
		{
			String text = book.text();
			int position = 0; // byte offset of text[last]
			int last = 0;
			// Resumes after the whole match, so matches never overlap: "aa" in "aaaa" is found at
			// 0 and 2, not at 1.
			for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length()))
			{
				// Only the text since the previous match is encoded, adding its UTF-8 size: in
				// "éxé" with key "é", the second match at index 2 adds the 3 bytes of "éx", giving
				// byte 3.
				position += text.substring(last, i).getBytes("UTF-8").length;
				last = i;
				positions.addElement(new Integer(position));
				// Up to 16 characters from the match, with line breaks shown as spaces so each
				// entry stays on one line.
				lstResult.append(text.substring(i, Math.min(i + EXCERPT, text.length())).replace('\n', ' '), null);
			}
		}
		catch (IOException e)
		{
			// not thrown: every phone decodes UTF-8
		}
		if (positions.isEmpty())
			alert(Language.ID_NOT_FOUND);
		else
			display.setCurrent(lstResult);
	}

	private void alert(int id)
	{
		display.setCurrent(new Alert(null, Language.getString(id), null, AlertType.INFO), form);
	}
}
