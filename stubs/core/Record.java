// Stand-in for scala.Product (invented name core.Record): what a case class implements.
package core;

public interface Record extends scala.Product {
}
