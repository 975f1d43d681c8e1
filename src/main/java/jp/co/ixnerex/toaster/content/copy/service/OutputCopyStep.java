/*
 * First step of CopyTask's copy chain: it holds the source file and the ChannelCopier, passes the
 * output stream's channel to ChannelCopyStep, and closes that channel afterwards.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 出力ファイルをopen()してから入力ファイルのチャネルコピーを続行する。
 */
class OutputCopyStep implements CopyTask.IoAction<FileOutputStream> {
	final File source;
	final CopyTask.ChannelCopier copier;

	OutputCopyStep(File source, CopyTask.ChannelCopier copier) {
		this.source = source;
		this.copier = copier;
	}

	@Override
	public void apply(FileOutputStream stream) throws FileNotFoundException {
		CopyTask.useResource(
			stream.getChannel(),
			new ChannelCopyStep(this)
		);
	}
}
