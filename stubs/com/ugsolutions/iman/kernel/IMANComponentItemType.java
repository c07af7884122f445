/* Stand-in for the Teamcenter client API, written for this project; not vendor code. */
package com.ugsolutions.iman.kernel;

/** The item type. */
public class IMANComponentItemType extends IMANComponentType {
	IMANComponentItemType() {
		super("Item");
	}

	/** Creates an item and its first revision; throws if an item has that item_id. */
	public IMANComponentItem create(String itemId, String revId, String type, String name, String desc,
			IMANComponent unitOfMeasure) throws IMANException {
		if (itemId == null || ServerStore.item(itemId) != null) {
			throw new IMANException("item_id in use: " + itemId);
		}
		IMANComponentItem item = new IMANComponentItem();
		item.set("item_id", itemId);
		item.set("object_name", name);
		item.set("object_desc", desc);
		item.set("object_type", type == null ? "Item" : type);
		item.revise(revId, name, desc);
		ServerStore.add(item);
		return item;
	}
}
