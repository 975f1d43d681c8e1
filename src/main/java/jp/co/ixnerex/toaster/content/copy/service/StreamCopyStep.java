/*
 * Third step of CopyTask's copy chain: it keeps the previous step, through which the copier is
 * reachable, and the output channel. It passes the input channel to StreamCopyStepAction and
 * closes that channel afterwards.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;

/**
 * 入力ファイルのチャネルを取得してからチャネルコピーを続行する。
 */
class StreamCopyStep implements CopyTask.IoAction<FileInputStream> {
	final ChannelCopyStep channelStep;
	final FileChannel channel;

	StreamCopyStep(ChannelCopyStep channelStep, FileChannel channel) {
		this.channelStep = channelStep;
		this.channel = channel;
	}

	@Override
	public void apply(FileInputStream stream) throws FileNotFoundException {
		CopyTask.useResource(
			stream.getChannel(),
			new StreamCopyStepAction(this)
		);
	}
}
