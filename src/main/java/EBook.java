/*
 * Sets up once: picks the interface language from the platform locale, loads the saved exit
 * position, and reads the chapter list resource into a list screen whose entries line up index for
 * index with the files vector. Read opens the selected file as a Book in the single CanvasBook, at
 * the saved position only when that file is the saved chapter. A chapter whose resource cannot be
 * read gives an error alert that returns to the chapter list.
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
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: lists the book's chapters and opens the chosen one in the page view, where the
 * reader left it.
 */
public class EBook extends MIDlet implements CommandListener
{
	// One chapter a line: its resource path, a space, its title
	private static final String CHAPTERS = "/chapters.txt";

	private Display display;
	private List lstChapters;
	private Vector files = new Vector();
	private CanvasBook canvas;
	private Command cmdRead;
	private Command cmdExit;

	protected void startApp()
	{
		if (display != null)
			return; // resumed: the screens are kept
		display = Display.getDisplay(this);

		String locale = System.getProperty("microedition.locale");
		// A missing locale counts as empty and so falls through to English.
		if (locale == null)
			locale = "";
		// zh-TW and zh-HK are tested before the plain zh prefix, which they also start with.
		if (locale.startsWith("zh-TW") || locale.startsWith("zh-HK"))
			Language.setLanguage(Language.LANGUAGE_TRADITIONAL);
		else if (locale.startsWith("zh"))
			Language.setLanguage(Language.LANGUAGE_SIMPLIFIED);
		else
			Language.setLanguage(Language.LANGUAGE_ENGLISH);

		// Must run before the list is read, since each file is compared with the saved chapter to
		// preselect it.
		ExitPosition.load();
		lstChapters = new List(getAppProperty("MIDlet-Name"), Choice.EXCLUSIVE);
		try
		{
			String list = new String(Book.read(CHAPTERS), "UTF-8");
			// Each line is cut at its first space, e.g. "/chapter1.txt Chapter One" gives file
			// "/chapter1.txt" and title "Chapter One"; trim drops a trailing CR, and lines without
			// a space after a path are skipped.
			for (int start = 0, end; start < list.length(); start = end + 1)
			{
				end = list.indexOf('\n', start);
				if (end < 0)
					end = list.length();
				String line = list.substring(start, end).trim();
				int space = line.indexOf(' ');
				if (space > 0)
				{
					String file = line.substring(0, space);
					// Added together with the title, so a list index finds its file.
					files.addElement(file);
					lstChapters.append(line.substring(space + 1).trim(), null);
					if (file.equals(ExitPosition.chapter))
						lstChapters.setSelectedIndex(files.size() - 1, true);
				}
			}
		}
		catch (IOException e)
		{
			// no chapter list: the list stays empty
		}

		cmdRead = new Command(Language.getString(Language.ID_READ), Command.OK, 1);
		cmdExit = new Command(Language.getString(Language.ID_EXIT), Command.EXIT, 2);
		lstChapters.addCommand(cmdRead);
		lstChapters.addCommand(cmdExit);
		lstChapters.setCommandListener(this);
		canvas = new CanvasBook();
		display.setCurrent(lstChapters);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == cmdExit)
		{
			notifyDestroyed();
		}
		else if (c == cmdRead && lstChapters.getSelectedIndex() >= 0)
		{
			String file = (String) files.elementAt(lstChapters.getSelectedIndex());
			try
			{
				canvas.setBook(new Book(file));
				// Any other chapter opens at byte 0.
				canvas.show(display, lstChapters, file.equals(ExitPosition.chapter) ? ExitPosition.position : 0);
			}
			catch (IOException e)
			{
				display.setCurrent(new Alert(Language.getString(Language.ID_ERROR_OPEN_CHAPTER),
					Language.getString(Language.ID_FAIL_OPEN) + file, null, AlertType.ERROR), lstChapters);
			}
		}
	}
}
