/**
 * Holds a single method that always throws UnsupportedOperationException when called.
 */
class GoldItem {

    void setGold()
	{
		throw new UnsupportedOperationException("Not yet implemented");
	}
}
