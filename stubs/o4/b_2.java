// Stand-in for scala.util.matching.Regex (minified o4.b_2).
package o4;

public class b_2 extends scala.util.matching.Regex {

    public b_2(String regex) {
        super(regex, (scala.collection.Seq<String>) (Object) scala.collection.immutable.Nil$.MODULE$);
    }

    // split
    public String[] d(CharSequence toSplit) {
        return split(toSplit);
    }
}
