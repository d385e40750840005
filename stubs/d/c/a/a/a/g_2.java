// Stand-in for an in-app billing client library's transaction details (the store's billing service
// is not served here): the billing stand-in never reports a purchase, so none is ever made.
package d.c.a.a.a;

public class g_2 {
}
