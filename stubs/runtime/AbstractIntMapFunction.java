// Stand-in for scala.runtime.AbstractFunction1$mcZI$sp (invented name runtime.AbstractIntMapFunction): an Int => Boolean function whose body is apply$mcZI$sp.
package runtime;

public abstract class AbstractIntMapFunction extends scala.runtime.AbstractFunction1$mcZI$sp {

    @Override
    public boolean apply(int v1) {
        return apply$mcZI$sp(v1);
    }
}
