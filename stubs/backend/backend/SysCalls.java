// Backend replacement (see Backend): calls of this area, with their state.
package backend;

class SysCalls {
	static void register() {
	}

	static void reset() {
	}
}
