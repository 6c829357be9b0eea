/*
 * Checks Forest ageing and Farm seeds, weeds, planting and harvest by setting the month on the
 * shared Time singleton and calling run or the farm's methods with Hand, a FarmHand whose power
 * and stores are plain fields. Each case sets the month it needs because Time is shared across
 * cases.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FarmForestTest {
	Time time = Time.getInstance();
	Board board = new Board(4, 4, time);
	Farm farm = new Farm(1, 1, board, 100, 0);

	static class Hand implements FarmHand {
		int power, seeds, crops;

		Hand(int power, int seeds) {
			this.power = power;
			this.seeds = seeds;
		}
		public int getFarmPower() { return power; }
		public int getSeeds() { return seeds; }
		public void setSeeds(int seeds) { this.seeds = seeds; }
		public void addSeeds(int seeds) { this.seeds += seeds; }
		public void subSeeds(int seeds) { this.seeds -= seeds; }
		public int getCrops() { return crops; }
		public void setCrops(int crops) { this.crops = crops; }
		public void addCrops(int crops) { this.crops += crops; }
		public void subCrops(int crops) { this.crops -= crops; }
	}

	@Test
	void forestAgesOnlyInJuly() {
		Forest forest = new Forest(0, 0, board, 100, 3);
		time.setMonth(6);
		forest.run();
		assertEquals(3, forest.getAge());
		time.setMonth(7);
		forest.run();
		assertEquals(4, forest.getAge());
	}

	@Test
	void farmHarvestsInJuneAndItsSeedsGrowEveryTick() {
		// Outside the harvest month one run grows the seeds from 10 to 11.
		farm.seeds = 10;
		time.setMonth(5);
		farm.run();
		assertEquals(11, farm.seeds);
		assertEquals(0, farm.harvestCrops);
		time.setMonth(6);
		farm.run();
		// In June the seeds are harvested at 50 crops per seed, so crops / 50 plus the seeds left
		// equals the 12 reached after one more tick of growth.
		assertEquals(12, farm.harvestCrops / 50 + farm.seeds);
	}

	@Test
	void weedsEatSeedsAndCropsButNeverBelowZero() {
		farm.weeds = 1000;
		time.setMonth(1);
		farm.run();
		assertEquals(1, farm.seeds);
		assertEquals(0, farm.harvestCrops);
		// Weeding removes as many weeds as the hand's power: 1000 - 400 = 600, and a further 700
		// stops at 0 rather than -100.
		farm.weed(new Hand(400, 0));
		assertEquals(600, farm.weeds);
		farm.weed(new Hand(700, 0));
		assertEquals(0, farm.weeds);
	}

	@Test
	void plantingAndHarvestMoveAtMostTheHandsPower() {
		Hand hand = new Hand(5, 8);
		// Planting in September moves nothing; from October each call moves at most the hand's
		// power of 5.
		time.setMonth(9);
		farm.plant(hand);
		assertEquals(8, hand.seeds);
		time.setMonth(10);
		farm.plant(hand);
		assertEquals(3, hand.seeds);
		assertEquals(5, farm.seeds);
		farm.plant(hand);
		assertEquals(0, hand.seeds);
		assertEquals(8, farm.seeds);
		// The farm stops at 100 seeds, so only 2 of the hand's 8 are planted.
		farm.seeds = 98;
		hand.seeds = 8;
		farm.plant(hand);
		assertEquals(6, hand.seeds);
		assertEquals(100, farm.seeds);
		farm.harvestCrops = 7;
		// Harvest also moves at most the power: 7 crops come out as 5, then 2.
		assertEquals(5, farm.harvest(hand));
		assertEquals(2, farm.harvest(hand));
		assertEquals(7, hand.crops);
		assertEquals(0, farm.harvestCrops);
	}
}
