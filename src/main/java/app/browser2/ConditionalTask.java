/*
 * Immutable pairing of a URL test with a completion: UrlMatchPredicate feeds a finished page's URL
 * to the condition, and PendingTaskConsumer posts the completion to the UI handler.
 */
package app.browser2;

import S3.C_2;
import scala.Function0;

import scala.runtime.BoxedUnit;

public class ConditionalTask {
    private final C_2<String, Object> condition;
    private final Function0<BoxedUnit> completion;

    public ConditionalTask(C_2<String, Object> condition, Function0<BoxedUnit> completion) {
        this.condition = condition;
        this.completion = completion;
    }

    public C_2<String, Object> getCondition() {
        return condition;
    }

    public Function0<BoxedUnit> getCompletion() {
        return completion;
    }
}
