package zws.service.repository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zws.exception.InvalidConfiguration;
import zws.repository.Repository;

/**
 * The repositories of the application, by repository name.
 */
public class RepositorySvc {

	/** @return the repository of that name; InvalidConfiguration if there is none */
	public static Repository find(String name) throws InvalidConfiguration {
		Repository r = (Repository) repositories.get(name);
		if (null == r) {
			throw new InvalidConfiguration("No repository named " + name);
		}
		return r;
	}

	/** Registers the repository under its repository name, replacing any of the same name. */
	public static void register(Repository r) {
		repositories.put(r.getRepositoryName(), r);
	}

	private static Map repositories = Collections.synchronizedMap(new HashMap());
}
