// Stands in for scala.xml.Node / NodeSeq (minified v4.q_2), read from an org.w3c.dom tree: C3 is label, l3 is \\ (elements by name, or "@name" attributes, of self and descendants), r3 is text.
package v4;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import scala.Function1;

public final class q_2 {
    private final List<Node> nodes;
    /** withFilter's test, run for each node just before foreach's function; null keeps all. */
    private final Function1<q_2, ?> keep;

    public q_2(Node node) {
        this(List.of(node), null);
    }

    private q_2(List<Node> nodes, Function1<q_2, ?> keep) {
        this.nodes = nodes;
        this.keep = keep;
    }

    /** label */
    public String C3() {
        if (nodes.size() != 1) {
            return "";
        }
        Node node = nodes.get(0);
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /** \\ that */
    public q_2 l3(String that) {
        List<Node> found = new ArrayList<>();
        for (Node node : nodes) {
            collect(node, that, found);
        }
        return new q_2(found, null);
    }

    private static void collect(Node node, String that, List<Node> found) {
        if (that.startsWith("@")) {
            Node attr = node instanceof Element ? node.getAttributes().getNamedItem(that.substring(1)) : null;
            if (attr != null) {
                found.add(attr);
            }
        } else if (that.equals(new q_2(node).C3())) {
            found.add(node);
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                collect(child, that, found);
            }
        }
    }

    /** text */
    public String r3() {
        StringBuilder text = new StringBuilder();
        for (Node node : nodes) {
            text.append(node.getTextContent());
        }
        return text.toString();
    }

    @SuppressWarnings("unchecked")
    public q_2 withFilter(Function1<?, ?> p) {
        return new q_2(nodes, (Function1<q_2, ?>) p);
    }

    @SuppressWarnings("unchecked")
    public void foreach(Function1<?, ?> f) {
        for (Node node : nodes) {
            q_2 each = new q_2(node);
            if (keep == null || Boolean.TRUE.equals(keep.apply(each))) {
                ((Function1<q_2, ?>) f).apply(each);
            }
        }
    }
}
