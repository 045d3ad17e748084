/*
 * Reduces a buffer of 3-byte pixels to a 256-entry palette using 256 neurons laid along a line.
 * learn samples pixels with a prime stride, and contest picks a winner for each sample.
 * alterSingle and alterNeighbours then pull that winner and its neighbours on the line toward the
 * sample, with a rate and radius that shrink over time. During training, channels are held
 * multiplied by 16. unbiasNetwork scales them back and numbers each neuron, buildNetIndex sorts
 * the neurons by the middle channel and builds a lookup table, and getColorMap emits the palette.
 * quantize runs these steps in that order, and lookupIndex needs buildNetIndex to have run first.
 */
package com.gm88.v2.util.quantize;

public class ColorQuantizer
{

	protected static final int RADIUS_BIAS_SHIFT = 6;
	protected static final int WIN_BIAS = 1 << RADIUS_BIAS_SHIFT;
	protected static final int INIT_ALPHA = 1 << 11;

	protected static final int ALPHA_DECAY_DIVISOR = 30;
	protected static final int BETA_SHIFT = 10;
	protected static final int INIT_BIAS_UNIT = 1 << 10;
	protected static final int BIAS_SHIFT = 8;
	protected static final int RADIUS_BIAS = 1 << BIAS_SHIFT;
	protected static final int GAMMA_SHIFT = 18;
	protected static final int GAMMA_ONE = 1 << GAMMA_SHIFT;
	protected static final int NETWORK_SIZE = 1 << BIAS_SHIFT;
	protected static final int PRIME_1 = 499;
	protected static final int PRIME_2 = 491;
	protected static final int PRIME_3 = 487;
	protected static final int PRIME_4 = 503;
	protected static final int MIN_SAMPLE_LENGTH = 1509;
	protected static final int MAX_COLOR = (1 << 8) - 1;
	protected static final int MIN_SAMPLE_STEP = 1 << 2;
	protected static final int PERCENT = 100;
	protected static final int PREC_SHIFT = 16;
	protected static final int BIAS_ONE = 1 << PREC_SHIFT;
	protected static final int RADIUS_SHIFT = 10;
	protected static final int ALPHA_ONE = 1 << BETA_SHIFT;
	protected static final int BETA_SHIFT_2 = 10;
	protected static final int BIAS_STEP = 1 << RADIUS_BIAS_SHIFT;
	protected static final int BIAS_LIMIT = 1 << PREC_SHIFT;
	/**
	 * Starting neighbourhood radius of 32 neurons (256 >> 3), which also sizes radPower, since
	 * radPower is indexed by distance from the winner.
	 */
	protected static final int RADIUS_INIT = NETWORK_SIZE >> 3;

	protected int decayPeriod;
	/**
	 * For each middle-channel value 0..255, the sorted position where lookupIndex starts
	 * searching; buildNetIndex fills it.
	 */
	protected int[] netIndex = new int[256];
	/**
	 * Each contest raises every bias, and the winner loses 65536. The biased distance subtracts
	 * bias >> 12, so neurons that rarely win gain an edge.
	 */
	protected int[] netBias = new int[256];
	protected int[] netFreq = new int[256];
	/**
	 * Update strength for each distance from the winner, recomputed in learn whenever alpha or rad
	 * shrinks.
	 */
	protected int[] radPower = new int[RADIUS_INIT];

	protected byte[] pixels;
	protected int pixelLength;
	protected int sampleFactor;
	/**
	 * Each neuron holds four ints: slots 0..2 are the channels in pixel byte order, and slot 3 is
	 * the neuron's number once unbiasNetwork has run.
	 */
	protected int[][] network;

	public ColorQuantizer(byte[] pixels, int pixelLength, int sampleFactor)
	{

		this.pixels = pixels;
		this.pixelLength = pixelLength;
		this.sampleFactor = sampleFactor;

		this.network = new int[256][];

		for (int i = 0; i < 256; i++)
		{
			this.network[i] = new int[4];
			int[] neuron = this.network[i];
			// Spreads the neurons evenly along the grey diagonal in the ×16 training scale, e.g.
			// neuron 10 gets (10 << 12) / 256 = 160, which is 10 × 16.
			neuron[0] = neuron[1] = neuron[2] = (i << 12) / 256;
			this.netFreq[i] = NETWORK_SIZE;
			this.netBias[i] = 0;
		}
	}

	/**
	 * Moves neurons within rad of pos (not pos itself) toward the sample, stepping outward on both
	 * sides and using radPower[k] at distance k. p1 and p2 are exclusive bounds clamped to the
	 * network ends. At alpha 1024, radPower[0] would be 1024 × 256 = GAMMA_ONE, a full move, and
	 * neurons farther out move by (rad² − k²) / rad² of that.
	 */
	protected void alterNeighbours(int rad, int pos, int value0, int value1, int value2)
	{
		// p1 = left side of alter area
		int p1 = pos - rad;

		if (p1 < -1)
		{
			p1 = -1;
		}

		// p2 = right side of alter area
		int p2 = pos + rad;

		if (p2 > NETWORK_SIZE)
		{
			p2 = NETWORK_SIZE;
		}

		int inc0 = pos + 1;
		int dec = pos - 1;
		int inc1 = 1;

		while ((inc0 < p2) || (dec > p1))
		{
			int power = radPower[inc1++];

			if (inc0 < p2)
			{
				int[] radPoint = this.network[inc0++];
				try
				{
					radPoint[0] -= (power * (radPoint[0] - value0)) / GAMMA_ONE;
					radPoint[1] -= (power * (radPoint[1] - value1)) / GAMMA_ONE;
					radPoint[2] -= (power * (radPoint[2] - value2)) / GAMMA_ONE;
				} catch (Exception error)
				{
				}
			}

			if (dec > p1)
			{
				int[] radPoint = this.network[dec--];
				try
				{
					radPoint[0] -= (power * (radPoint[0] - value0)) / GAMMA_ONE;
					radPoint[1] -= (power * (radPoint[1] - value1)) / GAMMA_ONE;
					radPoint[2] -= (power * (radPoint[2] - value2)) / GAMMA_ONE;
				} catch (Exception error)
				{
				}

			}
		}
	}

	/**
	 * Moves the winner toward the sample by alpha/1024 of the gap. At the starting alpha of 1024
	 * it lands on the sample exactly: 160 with sample 400 becomes 160 − (1024 × −240) / 1024 =
	 * 400.
	 */
	protected void alterSingle(int alpha, int pos, int value0, int value1, int value2)
	{
		int[] neuron = this.network[pos];

		neuron[0] -= (alpha * (neuron[0] - value0)) / ALPHA_ONE;
		neuron[1] -= (alpha * (neuron[1] - value1)) / ALPHA_ONE;
		neuron[2] -= (alpha * (neuron[2] - value2)) / ALPHA_ONE;
	}

	/**
	 * Slot 3 is inverted so that palette entry n is the neuron numbered n, the same number
	 * lookupIndex returns. This needs unbiasNetwork and buildNetIndex to have run. The result is
	 * 768 bytes, three per entry.
	 */
	public byte[] getColorMap()
	{
		byte[] map = new byte[NETWORK_SIZE * 3];
		int[] index = new int[NETWORK_SIZE];

		for (int i = 0; i < NETWORK_SIZE; i++)
		{
			index[this.network[i][3]] = i;
		}

		int k = 0;
		for (int i = 0; i < NETWORK_SIZE; i++)
		{
			int j = index[i];
			map[k++] = (byte) (this.network[j][0]);
			map[k++] = (byte) (this.network[j][1]);
			map[k++] = (byte) (this.network[j][2]);
		}

		return map;
	}

	/**
	 * Uses Manhattan distance to track both the truly closest neuron and the one closest after the
	 * bias is subtracted, and returns the latter. Every neuron's freq decays by freq/1024 and its
	 * bias rises by that amount shifted left 10. The truly closest neuron then gains 64 freq and
	 * loses 65536 bias.
	 */
	protected int contest(int value0, int value1, int value2)
	{
		int leastDist = Integer.MAX_VALUE;
		int leastBiasDist = leastDist;
		int[] freq = this.netFreq;
		int[] bias = this.netBias;
		int biasFreq, dist;

		int pos = -1;
		int bestbiaspos = -1;

		for (int i = 0; i < NETWORK_SIZE; i++)
		{
			int[] neuron = this.network[i];

			biasFreq = (bias[i] >> 12);
			dist = neuron[0] - value0;

			if (dist < 0)
			{
				dist = -dist;
			}

			int tmp = neuron[1] - value1;

			if (tmp < 0)
			{
				dist += -tmp;
			}
			else
			{
				dist += tmp;
			}

			tmp = neuron[2] - value2;

			if (tmp < 0)
			{
				dist += -tmp;
			}
			else
			{
				dist += tmp;
			}

			if (dist < leastDist)
			{
				pos = i;
				leastDist = dist;
			}

			dist -= biasFreq;

			if (dist < leastBiasDist)
			{
				bestbiaspos = i;
				leastBiasDist = dist;
			}

			biasFreq = freq[i] >> BETA_SHIFT;
			freq[i] -= biasFreq;
			bias[i] += biasFreq << BETA_SHIFT;
		}

		freq[pos] += BIAS_STEP;
		bias[pos] -= BIAS_LIMIT;

		return bestbiaspos;
	}

	/**
	 * Selection-sorts the neurons by slot 1, swapping all four slots so each neuron keeps its
	 * number. Each slot-1 value seen points to the middle of its run, and skipped values point to
	 * the start of the next run. Example: values 0 at positions 0–2, then 5 at position 3, give
	 * netIndex[0] = (0 + 3) >> 1 = 1 and netIndex[1..4] = 3.
	 */
	public void buildNetIndex()
	{
		int previousCol = 0;
		int startPos = 0;

		for (int i = 0; i < NETWORK_SIZE; i++)
		{
			int[] neuron = this.network[i];
			int smallPos = i;
			int smallVal = neuron[1];
			int j;

			for (j = i + 1; j < NETWORK_SIZE; j++)
			{
				int[] otherNeuron = this.network[j];

				if (otherNeuron[1] < smallVal)
				{
					smallPos = j;
					smallVal = otherNeuron[1];
				}
			}

			int[] otherNeuron = this.network[smallPos];

			if (i != smallPos)
			{
				int tmp = otherNeuron[0];
				otherNeuron[0] = neuron[0];
				neuron[0] = tmp;

				tmp = otherNeuron[1];
				otherNeuron[1] = neuron[1];
				neuron[1] = tmp;

				tmp = otherNeuron[2];
				otherNeuron[2] = neuron[2];
				neuron[2] = tmp;

				tmp = otherNeuron[3];
				otherNeuron[3] = neuron[3];
				neuron[3] = tmp;
			}

			if (smallVal != previousCol)
			{
				this.netIndex[previousCol] = (startPos + i) >> 1;

				for (j = previousCol + 1; j < smallVal; j++)
				{
					this.netIndex[j] = i;
				}

				previousCol = smallVal;
				startPos = i;
			}
		}

		// Closes the last run against position 255 and points all higher values at the last
		// neuron.
		this.netIndex[previousCol] = (startPos + MAX_COLOR) >> 1;

		for (int j = previousCol + 1; j < 256; j++)
		{
			this.netIndex[j] = MAX_COLOR;
		}
	}

	public void learn()
	{
		// Inputs under 1509 bytes (503 pixels) are read in full.
		if (this.pixelLength < MIN_SAMPLE_LENGTH)
		{
			this.sampleFactor = 1;
		}

		this.decayPeriod = 30 + ((this.sampleFactor - 1) / 3);
		byte[] p = this.pixels;
		int lengthCount = this.pixelLength;
		// delta is one hundredth of the samples, so alpha and radius shrink about 100 times over
		// the run.
		int samplepixels = lengthCount / (3 * this.sampleFactor);
		int delta = samplepixels / PERCENT;
		int alpha = ALPHA_ONE;

		// Radius is kept ×64 so it can shrink in 1/30 steps: 2048 becomes 2048 − 68 = 1980, so rad
		// becomes 30.
		int radius = RADIUS_INIT << RADIUS_BIAS_SHIFT;
		int rad = RADIUS_INIT;

		for (int i = 0; i < rad; i++)
		{
			this.radPower[i] = alpha * (((rad * rad) - (i * i)) * RADIUS_BIAS / (rad * rad));
		}

		int step;

		// The stride is 3 times a prime that does not divide pixelLength. Example: 3000 % 499 = 6,
		// so step is 1497 and the offsets run 0, 1497, 2994, then 4491 − 3000 = 1491.
		if (this.pixelLength < MIN_SAMPLE_LENGTH)
		{
			step = 3;
		}
		else if ((this.pixelLength % PRIME_1) != 0)
		{
			step = 3 * PRIME_1;
		}
		else if ((this.pixelLength % PRIME_2) != 0)
		{
			step = 3 * PRIME_2;
		}
		else if ((this.pixelLength % PRIME_3) != 0)
		{
			step = 3 * PRIME_3;
		}
		else
		{
			step = 3 * PRIME_4;
		}

		int pix = 0;
		int i = 0;

		while (i < samplepixels)
		{
			// Scaling by 16 puts samples in the same scale as the neurons.
			int r0 = (p[pix + 0] & 0xff) << 4;
			int g0 = (p[pix + 1] & 0xff) << 4;
			int b0 = (p[pix + 2] & 0xff) << 4;

			int j = contest(r0, g0, b0);
			alterSingle(alpha, j, r0, g0, b0);

			if (rad != 0)
			{
				alterNeighbours(rad, j, r0, g0, b0);
			}

			pix += step;

			if (pix >= lengthCount)
			{
				pix -= this.pixelLength;
			}

			i++;

			if ((delta == 0))
			{
				delta = 1;
			}

			if ((i % delta) == 0)
			{
				alpha -= alpha / this.decayPeriod;
				radius -= radius / 30;
				rad = radius >> RADIUS_BIAS_SHIFT;

				// A radius of 1 or less stops neighbour updates.
				if ((rad <= 1))
				{
					rad = 0;
				}

				for (int j1 = 0; j1 < rad; j1++)
				{
					this.radPower[j1] = alpha * (((rad * rad) - (j1 * j1)) * RADIUS_BIAS / (rad * rad));
				}
			}
		}

	}

	/**
	 * Searches both ways from netIndex[value1] through the sorted network, dropping a direction
	 * once the slot-1 gap alone reaches the best distance. It expects 0..255 inputs and returns
	 * the neuron's number, or −1 if nothing beats 1000.
	 */
	public int lookupIndex(int value0, int value1, int value2, boolean errorFix)
	{
		int lower, upper;
		int best;

		best = -1;

		int bestdist = 1000;

		upper = netIndex[value1];
		lower = upper - 1;

		while ((upper < 256 || lower >= 0))
		{
			if (upper < 256)
			{
				int[] neuron = network[upper];
				int dist = neuron[1] - value1;

				if (dist >= bestdist)
				{
					upper = 256;
				}
				else
				{
					upper++;

					if (dist < 0)
						dist = -dist;

					int tmp = neuron[0] - value0;

					if (tmp < 0)
						tmp = -tmp;

					dist += tmp;

					if (dist < bestdist)
					{
						tmp = neuron[2] - value2;

						if (tmp < 0)
							tmp = -tmp;

						dist += tmp;

						if (dist < bestdist)
						{
							bestdist = dist;
							best = neuron[3];
						}
					}
				}
			}

			if (lower >= 0)
			{
				int[] neuron = network[lower];
				int dist = value1 - neuron[1] ;

				if (dist >= bestdist)
				{
					lower = -1;
				}
				else
				{
					lower--;

					if (dist < 0)
						dist = -dist;

					int tmp = neuron[0] - value0;

					if (tmp < 0)
						tmp = -tmp;

					dist += tmp;

					if (dist < bestdist)
					{
						tmp = neuron[2] - value2;

						if (tmp < 0)
							tmp = -tmp;

						dist += tmp;

						if (dist < bestdist)
						{
							bestdist = dist;
							best = neuron[3];
						}
					}
				}
			}

		}

		// With errorFix, pure black maps to 0, and any other colour that would map to 0 gets 1
		// instead.
		if (errorFix)
		{
			if (value0 == 0 && value1 == 0 && value2 == 0)
			{
				best = 0;
			}
			else if (best == 0)
			{
				best = 1;
			}
		}

		return (best);
	}

	/**
	 * Order matters here: training runs in ×16 scale, and sorting and the map need the restored
	 * 0..255 values and neuron numbers.
	 */
	public byte[] quantize()
	{
		learn();
		unbiasNetwork();
		buildNetIndex();
		return getColorMap();
	}

	/**
	 * Drops the ×16 scale (4080 → 255) and records each position before buildNetIndex reorders the
	 * neurons.
	 */
	public void unbiasNetwork()
	{
		for (int i = 0; i < NETWORK_SIZE; i++)
		{
			this.network[i][0] >>= 4;
			this.network[i][1] >>= 4;
			this.network[i][2] >>= 4;
			this.network[i][3] = i; // record color no
		}
	}
}
