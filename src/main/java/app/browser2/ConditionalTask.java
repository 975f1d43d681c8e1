package app.browser2;

import S3.C_2;
import scala.Function0;

import j4.t_2;

/**
 * Holds a condition tested against finished page URLs and the completion posted once it matches or
 * the timeout fires.
 */
public class ConditionalTask {
    private final C_2<String, Object> condition;
    private final Function0<t_2> completion;

    public ConditionalTask(C_2<String, Object> condition, Function0<t_2> completion) {
        this.condition = condition;
        this.completion = completion;
    }

    public C_2<String, Object> getCondition() {
        return condition;
    }

    public Function0<t_2> getCompletion() {
        return completion;
    }
}
