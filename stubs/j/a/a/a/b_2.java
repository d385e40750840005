// Stand-in for a runtime-permission helper library's result callback (not served here): a_2 calls
// one of these with the outcome of a permission request.
package j.a.a.a;

public interface b_2 {

    /** All permissions granted. */
    void a();

    /** Refused; the app may ask again. */
    void b();

    /** Refused with "don't ask again". */
    void c();
}
