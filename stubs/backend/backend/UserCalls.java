// Backend replacement (see Backend): calls of this area, with their state.
package backend;

class UserCalls {
	static void register() {
	}

	static void reset() {
	}
}
