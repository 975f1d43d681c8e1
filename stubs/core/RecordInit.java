// Stand-in for scala.Product$class (invented name core.RecordInit): the trait's initialiser a case class constructor runs.
package core;

public final class RecordInit {

    private RecordInit() {
    }

    public static void init(Record record) {
        scala.Product$class.$init$(record);
    }
}
