package jp.co.ixnerex.toaster.content.copy.service;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Takes the input channel and copies it into the output channel with the step's copier.
 */
class StreamCopyStepAction implements CopyTask.IoAction<FileChannel> {
	final StreamCopyStep streamStep;

	StreamCopyStepAction(StreamCopyStep streamStep) {
		this.streamStep = streamStep;
	}

	@Override
	public void apply(FileChannel src) throws IOException {
		this.streamStep.channelStep.outputStep.copier.transfer(src, this.streamStep.channel);
	}
}
