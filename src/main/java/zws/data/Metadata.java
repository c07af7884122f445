package zws.data;

import java.util.Collection;

import zws.origin.Origin;

/**
 * String attributes of a design, its origin, files, sub components and family instances.
 */
public interface Metadata {

	/** @return the value of the attribute, or null */
	public String get(String name);

	/** Sets an attribute, replacing any earlier value. */
	public void set(String name, String value);

	/** @return the name of the design, or null */
	public String getName();

	/** Sets the name of the design. */
	public void setName(String n);

	/** @return where the design is kept, or null */
	public Origin getOrigin();

	/** Sets where the design is kept. */
	public void setOrigin(Origin o);

	/** @return the metadata of the files, or null when there are none */
	public Collection getBinaries();

	/** Adds the metadata of one file. */
	public void addBinary(Metadata binary);

	/** @return the sub components, or null for a leaf */
	public Collection getSubComponents();

	/** Adds a sub component. */
	public void addSubComponent(MetadataSubComponent c);

	/** Adds a family table instance. */
	public void addFamilyInstance(MetadataFamilyInstance i);
}
