/**
 * Told by Search which match the reader chose.
 */
interface SearchListener
{
	// position: byte offset of the match in the chapter
	void searchResult(int position);
}
