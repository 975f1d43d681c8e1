// Stands in for scala.xml.Node / NodeSeq (minified v4.q_2), handing on to scala-xml: C3 is label, l3 is \\, r3 is text.
package v4;

import scala.Function1;
import scala.runtime.AbstractFunction1;
import scala.xml.NodeSeq;

public final class q_2 {
    private final NodeSeq nodes;

    public q_2(NodeSeq nodes) {
        this.nodes = nodes;
    }

    /** label */
    public String C3() {
        return nodes instanceof scala.xml.Node ? ((scala.xml.Node) nodes).label() : "";
    }

    /** \\ that */
    public q_2 l3(String that) {
        return new q_2(nodes.$bslash$bslash(that));
    }

    /** text */
    public String r3() {
        return nodes.text();
    }

    /** filter p, over each node as a q_2 */
    @SuppressWarnings("unchecked")
    public q_2 withFilter(Function1<?, ?> p) {
        return new q_2((NodeSeq) nodes.filter(new AbstractFunction1<scala.xml.Node, Object>() {
            @Override
            public Object apply(scala.xml.Node node) {
                return ((Function1<q_2, ?>) p).apply(new q_2(node));
            }
        }));
    }

    @SuppressWarnings("unchecked")
    public void foreach(Function1<?, ?> f) {
        nodes.foreach(new AbstractFunction1<scala.xml.Node, Object>() {
            @Override
            public Object apply(scala.xml.Node node) {
                return ((Function1<q_2, ?>) f).apply(new q_2(node));
            }
        });
    }
}
