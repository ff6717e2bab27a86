package items;

/**
 * An item of the record array a ConfigPresenter can hold as its data.
 */
public class ItemRecord {
}
