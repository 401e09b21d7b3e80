/**
 * One screen of a Book: where it starts, the bytes it covers and their text.
 */
class Page
{
	public int position; // byte offset in the chapter
	public int length;   // bytes covered
	public String text;
}
