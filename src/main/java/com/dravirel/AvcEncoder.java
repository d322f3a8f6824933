/*
 * Turns raw camera frames in NV21 or YV12 into H.264 and streams the result to one sink: a UDP
 * socket, a multicast group, a TCP client or a local file. Frames are rotated to the requested
 * orientation and converted to planar I420 for the x264 encoder or to semi-planar NV12 for
 * MediaCodec. The x264 path converts on the caller's thread and gets output through a listener;
 * the MediaCodec path queues frames for its own encode thread. Every hand-off goes through a
 * bounded queue of five arrays that drops its oldest entry when full. The expected order is
 * construct, StartEncoderThread, repeated encodeFrame calls, then StopThread, with resetAVCoder
 * rebuilding everything in between.
 */
package com.dravirel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import encode.sdk.x264.x264sdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;

public class AvcEncoder {
	public MediaCodec mediaCodec;
	private int m_inputPixel;
	private int m_framerate;
	private int m_bitrate;

	private TcpClient m_tcpClient = null;
	private Multicast m_Multicast = null;
	private BufferedOutputStream outputStream;

	private int x264queuesize = 5;
	/**
	 * Holds encoded output from the x264 listener until the sink thread sends it; h264Listener
	 * polls the oldest entry before adding, so it never holds more than x264queuesize arrays.
	 */
	public ArrayBlockingQueue<byte[]> x264Queue = new ArrayBlockingQueue<byte[]>(x264queuesize);

	private int mediacodecQueuesize = 5;
	public ArrayBlockingQueue<byte[]> mediacodecQueue = new ArrayBlockingQueue<byte[]>(mediacodecQueuesize);

	private int yuvqueuesize = 5;
	/**
	 * Raw frames waiting for the MediaCodec encode thread. The array passed to encodeFrame is
	 * stored as is, so the caller must not refill it while it is queued.
	 */
	public ArrayBlockingQueue<byte[]> YUVQueue = new ArrayBlockingQueue<byte[]>(yuvqueuesize);

	private int m_width;
	private int m_height;
	private int m_orientation;
	private int frameIndex = 0;
	private int m_IFrameInerval;
	private long time = 0;
	public boolean isRuning = false;
	public x264sdk x264;
	private sinkThread m_sink;
	/**
	 * The file sink always writes to this one fixed path under external storage, whatever
	 * sinkaddress is given.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wsj/zpf_test.h264";

	/**
	 * A timeout of zero makes dequeueInputBuffer and dequeueOutputBuffer return at once instead of
	 * blocking the encode thread.
	 */
	private int TIMEOUT_USEC = 0;
	private boolean m_isMirro = false;

	/**
	 * Sink flags and encoder flags reuse the values 0 to 3 and 0 to 1, so an int is only
	 * meaningful together with the field it is stored in.
	 */
	public static final int AvcEncoder_UDP = 0;
	public static final int AvcEncoder_GROUP = 1;
	public static final int AvcEncoder_TCP = 2;
	public static final int AvcEncoder_FILE = 3;

	public static final int AvcEncoder_X264 = 0;
	public static final int AvcEncoder_Mediacodec = 1;

	/**
	 * Codec config data from MediaCodec, kept so it can be put in front of every later key frame.
	 */
	private byte[] configbyte = null;
	private PixelConvert m_convert;

	private x264sdk.listener h264Listener = new x264sdk.listener() {

		@Override
		public void h264data(byte[] data, int size) {
			// The oldest entry is removed first because add on a full ArrayBlockingQueue throws;
			// dropping old output keeps the stream near real time.
			if (x264Queue.size() >= x264queuesize) {
				Log.e("AvcEncoder", String.format("drop x264 encoder data\n"));
				x264Queue.poll();
			}
			x264Queue.add(data);
		}
	};

	Context m_context;
	public int AvcEncoder_Sink_flag;
	public int AvcEncoder_flag;
	private boolean haveCallback = false;

	/**
	 * The sink is opened before the encoder is built, and every network sink uses port 8991. The
	 * boolean given to Multicast is the only difference between the group and unicast UDP sinks.
	 * The converter is set up with the unrotated width and height.
	 */
	@SuppressLint("NewApi")
	public AvcEncoder(Context context, int width, int height, int orientation, boolean isMirro, int inputPixel,
					  int framerate, int bitrate, int flag, int sinkflag, String sinkaddress) {
		m_context = context;
		m_convert = new PixelConvert();
		m_convert.initPixelConvert(m_context, width, height);

		AvcEncoder_Sink_flag = sinkflag;
		AvcEncoder_flag = flag;
		if (sinkflag == AvcEncoder_GROUP) {
			m_Multicast = new Multicast(m_context, sinkaddress, 8991, true);
			m_Multicast.start();
		} else if (sinkflag == AvcEncoder_UDP) {
			m_Multicast = new Multicast(m_context, sinkaddress, 8991, false);
			m_Multicast.start();
		} else if (sinkflag == AvcEncoder_TCP) {
			if (m_tcpClient == null) {
				m_tcpClient = new TcpClient(m_context, sinkaddress, 8991);
				m_tcpClient.start();
			}
		} else if (sinkflag == AvcEncoder_FILE) {
			createfile();
		}

		createEncoder(width, height, orientation, isMirro, inputPixel, framerate, bitrate, AvcEncoder_flag);
	}

	private void createEncoder(int width, int height, int orientation, boolean isMirro, int inputPixel, int framerate,
							   int bitrate, int flag) {
		m_orientation = orientation;
		m_isMirro = isMirro;

		// m_width and m_height hold the encoded size after rotation. For example, a 640x480 frame
		// at 90 or 270 degrees is encoded as 480 wide and 640 high.
		if (m_orientation == 0) {
			m_width = width;
			m_height = height;
		} else if (m_orientation == 90) {
			m_width = height;
			m_height = width;
		} else if (m_orientation == 180) {
			m_width = width;
			m_height = height;
		} else if (m_orientation == 270) {
			m_width = height;
			m_height = width;
		} else {
			// Returning here leaves x264 and mediaCodec unset, so no encoder exists for an
			// unsupported orientation.
			Log.e("AvcEncoder", "input parameter orientation is not supported \n");
			return;
		}

		m_inputPixel = inputPixel;
		m_framerate = framerate;
		m_bitrate = bitrate;
		AvcEncoder_flag = flag;

		if (AvcEncoder_flag == AvcEncoder_X264) {
			x264 = new x264sdk(h264Listener);
			// MediaFormat takes the bit rate in bits per second, while x264 is given it divided by
			// 1000, so 2000000 becomes 2000.
			x264.initX264Encode(m_width, m_height, m_framerate, m_bitrate / 1000);

			// These buffers are reused by every encodeFrame call on the x264 path, so encodeFrame
			// must not run on two threads at once. For 480x640 each holds 480 * 640 * 3 / 2 =
			// 460800 bytes.
			yuv420p = new byte[m_width * m_height * 3 / 2];
			rotateData = new byte[m_width * m_height * 3 / 2];
		}

		if (AvcEncoder_flag == AvcEncoder_Mediacodec) {
			SupportAvcCodec();
			// KEY_I_FRAME_INTERVAL is read by MediaCodec in seconds, while the encode thread uses
			// the same number as a frame count when it requests sync frames.
			m_IFrameInerval = framerate;
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, m_width, m_height);
			// The semi-planar color format matches the NV12 layout that the encode thread produces
			// for each orientation.
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			format.setInteger(MediaFormat.KEY_BIT_RATE, m_bitrate);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, m_framerate);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, m_IFrameInerval);
			try {
				mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mediaCodec.start();
		}
	}

	// Only logs the available codecs and their types; always reports support.
	@SuppressLint("NewApi")
	private boolean SupportAvcCodec() {
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = numCodecs - 1; i >= 0; i--) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			Log.i("mainactivity", String.format(Locale.US, "  found codec: %s", codecInfo.getName()));
			String[] types = codecInfo.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				Log.i("mainactivity", String.format(Locale.US, "  support types: %s", types[j]));
				types[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC);
			}
		}
		return true;
	}

	private void createfile() {
		File file = new File(path);
		// Any earlier recording at the fixed path is removed. If the stream cannot be opened,
		// outputStream stays null and sendEncodeFrame then skips every file write.
		if (file.exists()) {
			file.delete();
		}
		// The folder is made first, as nothing else creates it and the stream cannot be opened
		// without it.
		file.getParentFile().mkdirs();
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks MediaCodec to make the next encoded frame a sync frame. Below Android M it returns at
	 * once, so no key frames are forced there.
	 */
	private void setEncodeKeyFrameSync() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		Bundle param = new Bundle();
		param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		mediaCodec.setParameters(param);
	}

	/**
	 * Moves encoded frames from the queue of the active encoder to the sink. closeSelf only clears
	 * isRun, so the loop ends at its next check and the thread is never joined.
	 */
	public class sinkThread extends Thread {
		private boolean isRun = true;

		public void closeSelf() {
			isRun = false;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void run() {
			byte[] data;
			while (isRun) {
				// The encoder flag is read again on each pass, so after a reset the same loop
				// drains whichever queue now matches AvcEncoder_flag.
				if ((AvcEncoder_flag == AvcEncoder_X264) && (x264 != null)) {
					if (x264Queue.size() > 0) {
						data = x264Queue.poll();
						sendEncodeFrame(data, AvcEncoder_Sink_flag);
					} else {
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else if ((AvcEncoder_flag == AvcEncoder_Mediacodec) && (mediaCodec != null)) {
					if (mediacodecQueue.size() > 0) {
						data = mediacodecQueue.poll();
						sendEncodeFrame(data, AvcEncoder_Sink_flag);
					} else {
						try {
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Sends one encoded buffer to the sink chosen by flag. A sink that was never opened is skipped
	 * without error, and a failed TCP or file write only prints the exception, losing that frame.
	 */
	public void sendEncodeFrame(byte[] data, int flag) {
		if (flag == AvcEncoder_GROUP) {
			if (m_Multicast != null) {
				m_Multicast.DoWriteUdpGroupData(data);
			}
		} else if (flag == AvcEncoder_UDP) {
			if (m_Multicast != null) {
				m_Multicast.DoWriteData(data);
			}
		} else if (flag == AvcEncoder_TCP) {
			if (m_tcpClient != null) {
				try {
					m_tcpClient.write(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (flag == AvcEncoder_FILE) {
			try {
				if (outputStream != null) {
					outputStream.write(data, 0, data.length);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets isRuning before starting any thread, because the encode loop ends as soon as it reads
	 * false. The sink thread is started for both encoders; the MediaCodec thread only when
	 * haveCallback is false.
	 */
	public void StartEncoderThread() {
		isRuning = true;

		if ((AvcEncoder_flag == AvcEncoder_Mediacodec) && (haveCallback == false)) {
			mediacodecEncodeThread = new Thread(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					while (isRuning) {
						byte[] dst = null;

						if (YUVQueue.size() > 0) {
							byte[] data = null;

							data = YUVQueue.poll();
							if (data != null) {
								// A new NV12 array is made for each frame, since the queued input
								// array may be in another layout and size than the codec input.
								dst = new byte[m_width * m_height * 3 / 2];
								if (m_orientation == 0) {
									if (m_inputPixel == ImageFormat.NV21) {
										NV21ToNV12(data, dst, m_width, m_height);
									} else if (m_inputPixel == ImageFormat.YV12) {
										YV12ToI420sp(data, dst, m_width, m_height);
									} else {
										YV12ToI420sp(data, dst, m_width, m_height);
									}
								} else if (m_orientation == 90) {
									// Source dimensions are passed as (m_height, m_width) because
									// m_width and m_height already hold the rotated size.
									byte[] temp = new byte[m_width * m_height * 3 / 2];

									if (m_inputPixel == ImageFormat.NV21) {
										m_convert.NV21ToNV12_90(data, dst, m_height, m_width);
									} else if (m_inputPixel == ImageFormat.YV12) {
										YV12Rotate90(data, temp, m_height, m_width);
										YV12ToI420sp(temp, dst, m_width, m_height);
									} else {
										YV12Rotate90(data, temp, m_height, m_width);
										YV12ToI420sp(temp, dst, m_width, m_height);
									}
								} else if (m_orientation == 180) {
									byte[] temp = new byte[m_width * m_height * 3 / 2];

									if (m_inputPixel == ImageFormat.NV21) {
										// Two quarter turns; they move chroma in pairs, so the
										// NV12 order made first is kept.
										NV21ToNV12(data, dst, m_width, m_height);
										NV21Rotate90(dst, temp, m_width, m_height);
										NV21Rotate90(temp, dst, m_height, m_width);
									}
								} else if (m_orientation == 270) {
									byte[] temp = new byte[m_width * m_height * 3 / 2];

									if (m_inputPixel == ImageFormat.NV21) {
										m_convert.NV21ToNV12_270(data, dst, m_height, m_width);
									} else if (m_inputPixel == ImageFormat.YV12) {
										Log.d("encode", String.format("rotate 270 for yv12 is not supported\n"));
										System.exit(0);
									} else {
										Log.d("encode", String.format("rotate 270 for yv12 is not supported\n"));
										System.exit(0);
									}
								}
							}

							if (dst != null) {
								try {
									ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
									// With a zero timeout a busy codec gives a negative index; the
									// frame is then dropped and frameIndex does not advance, so
									// timestamps stay evenly spaced.
									int inputBufferIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
									if (inputBufferIndex >= 0) {
										// MediaCodec takes microseconds. Integer arithmetic, e.g.
										// at 25 fps frame 50 gives 50 * 1000000 / 25 = 2000000.
										long pts = frameIndex * 1000000L / m_framerate;
										ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
										inputBuffer.clear();
										inputBuffer.put(dst);
										mediaCodec.queueInputBuffer(inputBufferIndex, 0, dst.length, pts, 0);
										// Frame 0 is skipped because the codec's first frame is
										// already a key frame. With m_IFrameInerval 25, sync
										// frames are requested after frames 25, 50, 75 and so on.
										if ((frameIndex != 0) && ((frameIndex % m_IFrameInerval) == 0)) {
											setEncodeKeyFrameSync();
										}
										frameIndex++;
									} else {
										Log.d("AvcEncoder", "inputBufferIndex < 0\n");
									}
								} catch (Throwable t) {
									t.printStackTrace();
								}
							}
							// Output is drained after each input frame until no buffer is ready,
							// so one pass can queue several encoded buffers.
							ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
							MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
							int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
							while (outputBufferIndex >= 0) {
								ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

								byte[] others = new byte[bufferInfo.size];
								outputBuffer.get(others);
								// The flags are compared for equality, so a buffer with any other
								// combination of flags goes to the plain branch and is queued
								// without config data.
								int type = bufferInfo.flags;

								// key frames are sent with the codec config prepended
								if (type == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
									configbyte = new byte[bufferInfo.size];
									configbyte = others;
								} else if (type == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
									// Config data is copied first, then the frame. For example, 30
									// bytes of config and a 5000-byte key frame give a 5030-byte
									// buffer.
									byte[] keyframe = new byte[bufferInfo.size + configbyte.length];
									System.arraycopy(configbyte, 0, keyframe, 0, configbyte.length);
									System.arraycopy(others, 0, keyframe, configbyte.length, others.length);

									if (mediacodecQueue.size() >= mediacodecQueuesize) {
										Log.e("AvcEncoder", String.format("drop mediacodec encoder data\n"));
										mediacodecQueue.poll();
									}
									mediacodecQueue.add(keyframe);
								} else {
									if (mediacodecQueue.size() >= mediacodecQueuesize) {
										Log.e("AvcEncoder", String.format("drop mediacodec encoder data\n"));
										mediacodecQueue.poll();
									}
									mediacodecQueue.add(others);
								}

								// Each buffer is returned to the codec after its bytes were copied
								// out, since the codec reuses it for later output.
								mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
								outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
							}
						} else {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			mediacodecEncodeThread.start();
		}

		// The sink thread starts after the encode thread, so frames can build up in the output
		// queue only once something drains it.
		m_sink = new sinkThread();
		m_sink.start();
	}

	/**
	 * Threads that use the codec are joined before StopEncoder releases it. The sink thread,
	 * network sinks and file are closed afterwards, and the queues are emptied so stale frames are
	 * not sent after a restart.
	 */
	public void StopThread() {
		isRuning = false;
		if (x264EncodeThread != null) {
			try {
				x264EncodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mediacodecEncodeThread != null) {
			try {
				mediacodecEncodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		StopEncoder();

		if (m_sink != null) {
			m_sink.closeSelf();

		}
		if (m_Multicast != null) {
			m_Multicast.closeSelf();

		}

		if (m_tcpClient != null) {
			m_tcpClient.closeSelf();
			m_tcpClient = null;
		}

		if (outputStream != null) {
			try {
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		while (YUVQueue.size() > 0){
			YUVQueue.poll();
		}

		while (x264Queue.size() > 0){
			x264Queue.poll();
		}

		while(mediacodecQueue.size() > 0){
			mediacodecQueue.poll();
		}

		if (m_convert != null){
			m_convert.destroyPixelConvert();
		}
	}

	@SuppressLint("NewApi")
	private void StopEncoder() {
		if (x264 != null) {
			x264.CloseX264Encode();
			x264 = null;
		}
		if (mediaCodec != null) {
			try {
				mediaCodec.stop();
				mediaCodec.release();
				mediaCodec = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On the x264 path the frame is rotated and converted at once into yuv420p and pushed to x264;
	 * on the MediaCodec path it is only queued for the encode thread. Mirroring applies only to
	 * NV21 frames at 0 or 180 degrees on the x264 path.
	 */
	public void encodeFrame(byte[] input) {
		if (AvcEncoder_flag == AvcEncoder_X264) {
			long predict_PTS = System.nanoTime();

			if (x264 != null) {
				// The timestamp given to x264 is wall-clock time in milliseconds from nanoTime, so
				// spacing follows the real arrival of frames, not the frame rate.
				time = System.nanoTime() / 1000000;
				if (m_orientation == 0) {
					if (m_inputPixel == ImageFormat.NV21) {
						if (m_isMirro) {
							m_convert.NV21ToYUV420P_Mirror(input, yuv420p, m_width, m_height);
						} else {
							NV21ToYUV420(input, yuv420p, m_width, m_height);
						}
					} else if (m_inputPixel == ImageFormat.YV12) {
						YV12ToI420P(input, yuv420p, m_width, m_height);
					} else {
						YV12ToI420P(input, yuv420p, m_width, m_height);
					}
				} else if (m_orientation == 90) {
					if (m_inputPixel == ImageFormat.NV21) {
						m_convert.NV21ToYUV420P_90(input, yuv420p, m_height, m_width);
					} else if (m_inputPixel == ImageFormat.YV12) {
						YV12Rotate90(input, rotateData, m_height, m_width);
						YV12ToI420P(rotateData, yuv420p, m_width, m_height);
					} else {
						YV12Rotate90(input, rotateData, m_height, m_width);
						YV12ToI420P(rotateData, yuv420p, m_width, m_height);
					}
				} else if (m_orientation == 180) {
					if (m_inputPixel == ImageFormat.NV21) {
						if (m_isMirro) {
							m_convert.NV21ToYUV420P_180_Mirror(input, yuv420p, m_width, m_height);
						} else {
							m_convert.NV21ToYUV420P_180(input, yuv420p, m_width, m_height);
						}
					} else if (m_inputPixel == ImageFormat.YV12) {

						Log.i("encode", String.format("rotate 180 for yv12 is not supported\n"));
						System.exit(0);
					} else {
						Log.i("encode", String.format("rotate 180 for yv12 is not supported\n"));
						System.exit(0);
					}
				} else if (m_orientation == 270) {
					if (m_inputPixel == ImageFormat.NV21) {
						m_convert.NV21ToYUV420P_270(input, yuv420p, m_height, m_width);
					} else if (m_inputPixel == ImageFormat.YV12) {
						Log.i("encode", String.format("rotate 270 for yv12 is not supported\n"));
						System.exit(0);
					} else {
						Log.i("encode", String.format("rotate 270 for yv12 is not supported\n"));
						System.exit(0);
					}
				}

				x264.PushOriStream(yuv420p, yuv420p.length, time);
				frameIndex++;
			}
		} else if (AvcEncoder_flag == AvcEncoder_Mediacodec) {
			// Both branches do the same thing: the oldest raw frame is dropped when five are
			// queued, so a slow encoder skips frames instead of holding them back.
			if (haveCallback == true) {
				if (YUVQueue.size() >= yuvqueuesize) {
					Log.e("AvcEncoder", String.format("drop yuv data\n"));
					YUVQueue.poll();
				}
				YUVQueue.add(input);
			} else {
				if (YUVQueue.size() >= yuvqueuesize) {
					Log.e("AvcEncoder", String.format("drop yuv data\n"));
					YUVQueue.poll();
				}
				YUVQueue.add(input);
			}

		}
	}

	/**
	 * The encode thread is interrupted and joined before the codec is stopped and rebuilt, so the
	 * codec is not released while that thread still uses it. An existing TCP client is kept and
	 * only flushed, so a new sinkaddress does not take effect for TCP.
	 */
	public void resetAVCoder(int width, int height, int orientation, boolean isMirro, int inputPixel, int framerate,
							 int bitrate, int flag, int sinkflag, String sinkaddress) {
		// Clearing isRuning first lets the encode loop leave after the interrupt ends its sleep,
		// so join returns.
		isRuning = false;

		if (x264EncodeThread != null) {
			x264EncodeThread.interrupt();
			x264EncodeThread = null;
		}
		if (mediacodecEncodeThread != null) {
			mediacodecEncodeThread.interrupt();
			try {
				mediacodecEncodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mediacodecEncodeThread = null;
		}

		StopEncoder();

		// The old sink thread is only flagged to stop, not joined, before the queues are cleared
		// below.
		if (m_sink != null) {
			m_sink.closeSelf();
			m_sink = null;
		}
		if (m_Multicast != null) {
			m_Multicast.closeSelf();
			m_Multicast = null;
		}

		if (m_tcpClient != null) {
			m_tcpClient.flush();
		}
		if (outputStream != null) {
			try {
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		while (YUVQueue.size() > 0){
			YUVQueue.poll();
		}

		while (x264Queue.size() > 0){
			x264Queue.poll();
		}

		while(mediacodecQueue.size() > 0){
			mediacodecQueue.poll();
		}

		// The converter is destroyed and rebuilt so it matches the new width and height.
		if (m_convert != null){
			m_convert.destroyPixelConvert();
			m_convert = null;
		}


		if (m_convert == null){
			m_convert = new PixelConvert();
			m_convert.initPixelConvert(m_context, width, height);
		}

		AvcEncoder_Sink_flag = sinkflag;
		AvcEncoder_flag = flag;
		if (sinkflag == AvcEncoder_GROUP) {
			if (m_Multicast == null) {
				m_Multicast = new Multicast(m_context, sinkaddress, 8991, true);
				m_Multicast.start();
			}
		} else if (sinkflag == AvcEncoder_UDP) {
			if (m_Multicast == null) {
				m_Multicast = new Multicast(m_context, sinkaddress, 8991, false);
				m_Multicast.start();
			}
		} else if (sinkflag == AvcEncoder_TCP) {
			if (m_tcpClient == null) {
				m_tcpClient = new TcpClient(m_context, sinkaddress, 8991);
				m_tcpClient.start();
			}
		} else if (sinkflag == AvcEncoder_FILE) {
			if (outputStream == null) {
				// Reopening goes through createfile, which deletes the file at path, so output
				// written before the reset is replaced.
				createfile();
			}
		}

		createEncoder(width, height, orientation, isMirro, inputPixel, framerate, bitrate, AvcEncoder_flag);
		// The threads are started again only after the new sink and encoder exist.
		StartEncoderThread();
	}

	Thread mediacodecEncodeThread = null;
	Thread x264EncodeThread = null;

	byte[] yuv420p = null;
	byte[] rotateData = null;
	/**
	 * Copies the luma plane unchanged, then writes the chroma pairs in swapped order. For a 4x2
	 * frame the luma is bytes 0 to 7 and the chroma pairs start at 8 and 10.
	 */
	private void NV21ToNV12(byte[] nv21, byte[] nv12, int width, int height) {
		if (nv21 == null || nv12 == null) {
			return;
		}
		int framesize = width * height;
		int j = 0;
		System.arraycopy(nv21, 0, nv12, 0, framesize);
		// swap each V/U pair of the interleaved chroma plane into U/V order
		for (j = 0; j + 1 < framesize / 2; j += 2) {
			nv12[framesize + j + 1] = nv21[j + framesize];
		}
		for (j = 0; j + 1 < framesize / 2; j += 2) {
			nv12[framesize + j] = nv21[j + framesize + 1];
		}
	}

	/**
	 * Builds NV12 from YV12, whose V plane starts at framesize and U plane at framesize * 5 / 4.
	 * For a 4x4 frame, output byte 16 takes U from byte 20 and byte 17 takes V from byte 16.
	 */
	private void YV12ToI420sp(byte[] yv12, byte[] i420sp, int width, int height) {
		if (yv12 == null || i420sp == null) {
			return;
		}
		int framesize = width * height;
		System.arraycopy(yv12, 0, i420sp, 0, framesize);
		for (int i = 0; i < framesize / 4; i++) {
			i420sp[i * 2 + framesize] = yv12[(framesize * 5 / 4) + i];
			i420sp[i * 2 + 1 + framesize] = yv12[i + framesize];
		}
	}

	/**
	 * Copies the luma plane and swaps the two chroma planes, turning the Y, V, U order of YV12
	 * into the Y, U, V order of I420.
	 */
	private void YV12ToI420P(byte[] yv12, byte[] i420p, int width, int height) {
		if (yv12 == null || i420p == null) {
			return;
		}
		int framesize = width * height;
		System.arraycopy(yv12, 0, i420p, 0, framesize);
		System.arraycopy(yv12, framesize * 5 / 4, i420p, framesize, framesize / 4);
		System.arraycopy(yv12, framesize, i420p, framesize * 5 / 4, framesize / 4);
	}

	/**
	 * Splits NV21's interleaved V/U bytes into planes. For a 4x4 frame, even chroma bytes 16, 18,
	 * 20 and 22 are V and go to 20 to 23; the odd ones are U and go to 16 to 19.
	 */
	private void NV21ToYUV420(byte[] nv21_bytes, byte[] i420_bytes, int width, int height) {
		if (nv21_bytes == null || i420_bytes == null) {
			return;
		}
		int nv21_size = width * height;
		for (int i = 0; i < nv21_size; i++) {
			i420_bytes[i] = nv21_bytes[i];
		}

		for (int j = 0, k = nv21_size * 5 / 4; j < nv21_size / 2; j += 2) {
			i420_bytes[k + j / 2] = nv21_bytes[j + nv21_size];
		}

		for (int j = 1, k = nv21_size; j < nv21_size / 2; j += 2) {
			i420_bytes[k + j / 2] = nv21_bytes[j + nv21_size];
		}
	}

	/**
	 * Mirrors an NV21 frame in place, left to right, using temp[0] as scratch. Luma rows swap
	 * single bytes from both ends; chroma rows swap whole two-byte pairs, so each pair keeps its
	 * V/U order.
	 */
	private void NV21Mirror(byte[] temp, byte[] data, int h, int w) {
		int left;
		int right;
		for (int i = 0; i < h; i++) {
			left = i * w;
			right = left + w -1;
			for (int j = 0; j < w / 2; j++) {
				temp[0] = data[left + j];
				data[left + j] = data[right - j];
				data[right - j] = temp[0];
			}
		}

		for (int i = 0; i < h / 2; i++) {
			left = i * w + w * h;
			right = left + w - 2;

			for (int j = 0; j < w / 2; j += 2) {
				temp[0] = data[left + j];
				data[left + j] = data[right - j];
				data[right - j] = temp[0];

				temp[0] = data[left + j + 1];
				data[left + j + 1] = data[right - j + 1];
				data[right - j + 1] = temp[0];
			}
		}
	}

	/**
	 * Rotates NV21 a quarter turn the other way: each source column, from the rightmost and read
	 * top to bottom, becomes a destination row. For a 4x2 source the first output row is bytes 3
	 * and 7.
	 */
	private void NV21Rotate270(byte[] src_buffer, byte[] dst_buffer, int src_width, int src_height) {
		if (src_buffer == null || dst_buffer == null) {
			return;
		}

		int wh = src_width * src_height;
		int uvHeight = src_height >> 1;

		int k = 0;
		for (int i = 0; i < src_width; i += 1) {
			int nPos = src_width - 1;
			for (int j = 0; j < src_height; j++) {
				dst_buffer[k] = src_buffer[nPos - i];
				k++;
				nPos += src_width;
			}
		}
		for (int i = 0; i < src_width; i += 2) {
			int nPos = wh + src_width - 1;
			for (int j = 0; j < uvHeight; j++) {
				dst_buffer[k] = src_buffer[nPos - i - 1];
				dst_buffer[k + 1] = src_buffer[nPos - i];
				k += 2;
				nPos += src_width;
			}
		}
	}

	/**
	 * Rotates YV12 a quarter turn clockwise; the output is src_height wide and src_width high.
	 */
	private void YV12Rotate90(byte[] src_buffer, byte[] dst_buffer, int src_width, int src_height) {
		if (src_buffer == null || dst_buffer == null) {
			return;
		}

		int wh = src_width * src_height;

		// luma: each source column, read bottom to top, becomes a destination row
		int k = 0;
		for (int i = 0; i < src_width; i++) {
			int nPos = (src_height - 1) * src_width;
			for (int j = src_height - 1; j >= 0; j--) {
				dst_buffer[k] = src_buffer[nPos + i];
				k++;
				nPos -= src_width;
			}
		}

		// Each chroma plane is a quarter of wh with rows uvWidth wide; nPos starts at the last row
		// of the V plane and each column is read bottom to top in the same way as the luma.
		int uvWidth = src_width / 2;
		k = wh;
		for (int i = 0; i < uvWidth; i++) {
			int nPos = wh * 5 / 4 - uvWidth;
			for (int j = src_height / 2 - 1; j >= 0; j--) {
				dst_buffer[k] = src_buffer[nPos + i];
				k++;
				nPos -= uvWidth;
			}
		}

		k = wh * 5 / 4;
		for (int i = 0; i < uvWidth; i++) {
			int nPos = wh * 3 / 2 - uvWidth;
			for (int j = src_height / 2 - 1; j >= 0; j--) {
				dst_buffer[k] = src_buffer[nPos + i];
				k++;
				nPos -= uvWidth;
			}
		}
	}

	/**
	 * Rotates a semi-planar frame a quarter turn clockwise; the output is src_height wide and
	 * src_width high. Chroma is moved in pairs, so NV21 and NV12 keep their byte order.
	 */
	private void NV21Rotate90(byte[] src_buffer, byte[] dst_buffer, int src_width, int src_height) {
		if (src_buffer == null || dst_buffer == null) {
			return;
		}

		int wh = src_width * src_height;

		// luma: each source column, read bottom to top, becomes a destination row
		int k = 0;
		for (int i = 0; i < src_width; i++) {
			int nPos = (src_height - 1) * src_width;
			for (int j = src_height - 1; j >= 0; j--) {
				dst_buffer[k] = src_buffer[nPos + i];
				k++;
				nPos -= src_width;
			}
		}

		// chroma pairs are written backwards from the end of the buffer
		k = wh * 3 / 2 - 1;
		int uvHeight = src_height / 2;
		// i starts at the second byte of the rightmost pair and steps back one pair at a time.
		// Each source column is read top to bottom while writing backwards, so it becomes a
		// destination row read bottom to top, filled from the last row up.
		for (int i = src_width - 1; i > 0; i -= 2) {
			int nPos = wh;
			for (int j = 0; j < uvHeight; j++) {
				dst_buffer[k] = src_buffer[nPos + i];
				dst_buffer[k - 1] = src_buffer[nPos + i - 1];
				k -= 2;
				nPos += src_width;
			}
		}
	}
}
