package zws.op;

import java.util.Collection;

/**
 * An operation that stores what it yields in a list of results.
 */
public interface ListOp {

	/** Runs the operation. */
	public void execute() throws Exception;

	/** Keeps one result. */
	public void store(Object o);

	/** @return the results kept so far */
	public Collection getResults();

	/** @return the result of the operation */
	public Object getResult();
}
