package unnamed;

// The sign-in part of LoginPayManager, as the account component names it.
public interface LoginProvider {
}
