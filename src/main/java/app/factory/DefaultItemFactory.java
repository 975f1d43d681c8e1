/*
 * Creates item producers as ProducerImpl, either from a database and item info or with no
 * arguments.
 */
package app.factory;

import producer.Producer;

public final class DefaultItemFactory implements ItemFactory {
	
	@Override
	public Producer.Handle<Item> create(final DownloadDatabase database, final ItemInfo info) {
		return new ProducerImpl(database, info);
	}
	
	@Override
	public Producer.Handle<Item> createDefault() {
		return new ProducerImpl();
	}
}
