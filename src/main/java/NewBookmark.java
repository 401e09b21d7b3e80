/*
 * Form for a bookmark built by the caller: show copies its title into the text field and its
 * position as a percentage of the chapter length. OK writes the edited title back into that same
 * object and hands it to the listener; Cancel hands nothing on. Either command returns the display
 * to the listener, which must also be a Displayable.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Form that lets the reader edit a new bookmark's title before it is added.
 */
class NewBookmark implements CommandListener
{
	private int length; // chapter length in bytes
	private Form form;
	private TextField txtTitle;
	private StringItem itmPosition;
	private Command cmdOk;
	private Command cmdCancel;
	private Bookmark bookmark;
	private Display display;
	private BookmarkListener listener;

	public NewBookmark(int length)
	{
		this.length = length;
		form = new Form(Language.getString(Language.ID_NEW_BOOKMARK));
		// Titles are capped at 64 characters.
		txtTitle = new TextField(Language.getString(Language.ID_BOOKMARK_TITLE), "", 64, TextField.ANY);
		itmPosition = new StringItem(Language.getString(Language.ID_BOOKMARK_POSITION), "");
		form.append(txtTitle);
		form.append(itmPosition);
		cmdOk = new Command(Language.getString(Language.ID_OK), Command.OK, 1);
		cmdCancel = new Command(Language.getString(Language.ID_CANCEL), Command.CANCEL, 2);
		form.addCommand(cmdOk);
		form.addCommand(cmdCancel);
		form.setCommandListener(this);
	}

	/**
	 * @param listener gets the bookmark on OK, and is the screen to return to
	 */
	public void show(Bookmark bookmark, Display display, BookmarkListener listener)
	{
		this.bookmark = bookmark;
		this.display = display;
		this.listener = listener;
		txtTitle.setString(bookmark.getTitle());
		// E.g. position 300 in a 1200-byte chapter shows "25%".
		itmPosition.setText(bookmark.percent(length));
		display.setCurrent(form);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == cmdOk)
		{
			bookmark.setTitle(txtTitle.getString());
			listener.newBookmark(bookmark);
		}
		display.setCurrent((Displayable) listener);
	}
}
