package zws.security;

/**
 * A user's name and password for a repository.
 */
public class Authentication {

	/** Keeps the user's name and password. */
	public Authentication(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/** @return the user's name */
	public String getUsername() {
		return username;
	}

	/** @return the user's password */
	public String getPassword() {
		return password;
	}

	private String username;
	private String password;
}
