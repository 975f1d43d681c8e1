/*
 * Second step of CopyTask's copy chain: given the output channel, it opens the source named by
 * outputStep and passes the stream and channel to StreamCopyStep. The stream is closed afterwards.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;

/**
 * 出力チャネルを受け取り、入力ファイルをopen()してからチャネルコピーを続行する。
 */
class ChannelCopyStep implements CopyTask.IoAction<FileChannel> {
	final OutputCopyStep outputStep;

	ChannelCopyStep(OutputCopyStep outputStep) {
		this.outputStep = outputStep;
	}

	@Override
	public void apply(FileChannel ch) throws FileNotFoundException {
		CopyTask.useResource(
			new FileInputStream(this.outputStep.source),
			new StreamCopyStep(this, ch)
		);
	}
}
