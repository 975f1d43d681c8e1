package jp.co.ixnerex.toolbox.os;

/**
 * The one-argument background task under the name the metadata loader imports: TypedAsyncTask.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends TypedAsyncTask<Params, Progress, Result> {
}
