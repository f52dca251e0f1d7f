/*
 * Builds a fixed, in-memory table of hardware component descriptions for a test console and hands
 * it out through three read accessors. The constructor fills one Hashtable in a single pass. Each
 * entry is keyed by a dotted component path and stores a String[][] whose rows are {label, value}
 * pairs, with every label ending in a colon. Nothing is read from outside and nothing is computed:
 * every value is a literal. Callers construct the object once and then take the whole table, look
 * up one path, or enumerate the paths. All three views share the same table, so a change made
 * through one shows in the others.
 */
package com.sun.symon.apps.pv.console.test;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds no state beyond the one table, so two instances built separately have equal contents but
 * distinct tables and arrays.
 */
public class ComponentDB {
    /**
     * Maps each component path String to its String[][] of rows. Because the Hashtable is raw,
     * values come back as Object and must be cast, as getData does. Hashtable also rejects null
     * keys and values, which the literals here never supply.
     */
    Hashtable db = new Hashtable();
    /**
     * Runs every put in source order. Each path appears once, so no later put overwrites an
     * earlier one, and the table ends with one entry per db.put call.
     */
    public ComponentDB (){
	// Reused as a scratch reference. Each block below assigns a newly created array to it before
	// storing it, so entries never share an array and reassigning data does not alter what an
	// earlier put stored.
	String[][] data;

	// Top-level system summary. Each row is exactly two strings, label then value, and consumers
	// that read row[0] and row[1] depend on that width. Counts such as the disks and processors
	// rows are stored as text, so any arithmetic must parse them first.
	data = new String[][] {
	    { "OS:","SunOS 5.6" },
	    { "clock_frequency:","83 MHz" },
	    { "architecture:","sparc" },
	    { "hostname:","testhost.example" },
	    { "machine:","sun4u" },
	    { "platform:","Ultra-Enterprise-4000" },
	    { "sample#:","1" },
	    { "serial#:","2155407425" },
	    { "timestamp:","9/24/24 11:33:21" },
	    { "timestamp_raw:","843590001" },
	    { "disks:","18" },
	    { "memory:","128 MB" },
	    { "processors:","2" },
	    { "tape_devices:","1" },
	    { "view_points:","front rear" }
	};
	// Stored under the single-segment key "system", which is also the first segment of many other
	// keys. The table has no notion of nesting, so a child path such as "system.slot(3).board(3)"
	// is found only by its full string, never by walking from this entry.
	db.put ("system",data);

	data = new String[][] {
	    { "fru:","yes" },
	    { "hpu:","yes" },
	    { "status:","OK" },
	    { "unit#:","8" }	    
	};
	// Keys follow two path styles: dotted segments with parenthesised indices under "system", and
	// underscore-suffixed segments under "roasted". Lookup is an exact string match, so a caller
	// must use whichever form appears here.
	db.put ("roasted.peripheral_PS_0",data);

	data = new String[][] {
	    { "fru:","yes" },
	    { "hpu:","yes" },
	    { "status:","OK" },
	    { "unit#:","0" }	    
	};
	db.put ("roasted.power_supply_0",data);

	data = new String[][] {
	    { "fru:","yes" },
	    { "hpu:","yes" },
	    { "status:","OK" },
	    { "unit#:","1" }	    
	};
	db.put ("system.power-supply(1)",data);

	data = new String[][] {
	    { "fru:","yes" },
	    { "hpu:","yes" },
	    { "status:","OK" },
	    { "unit#:","3" }	    
	};
	db.put ("roasted.power-supply(2)",data);

	data = new String[][] {
	    { "board-num:", "0" },
	    { "fru:", "yes" },
	    { "hpu:", "yes" },
	    { "memory_size:", "128 MB" },
	    { "state:", "active" },
	    { "temperature:", "41 C" },
	    { "type:", "cpu/memory" },
	    { "type-int:", "2" },
	    { "view_points:", "top" }
	};
	// Board entry. Its children use this key as a prefix followed by a dot, for example
	// cpu-unit(6) and cpu-unit(7) below, so a caller that wants a board's parts can filter getKeys
	// by that prefix.
	db.put ("system.slot(3).board(3)",data);

	data = new String[][] {
	    { "board#:", "0" },
	    { "clock-frequency:", "167 MHz" },
	    { "cpu-type:", "sparc" },
	    { "dcache-size:", "16.0 KB" },
	    { "device_type:", "cpu" },
	    { "ecache-size:", "0.5 MB" },
	    { "fru:", "yes" },
	    { "icache-size:", "16.0 KB" },
	    { "model:", "SUNW,UltraSPARC" },
	    { "processor-id:", "0" },
	    { "reg:", "448,0" },
	    { "status:", "online" },
	    { "unit:", "A" },
	    { "upa-mid:", "0" },
	    { "upa-portid:", "0" }
	};
	// The two CPU units under this board differ in processor-id, reg, unit, upa-mid and
	// upa-portid. Each is a full row set of its own, not a delta from the other.
	db.put ("system.slot(3).board(3).cpu-unit(6)",data);

	data = new String[][] {
	    { "board#:", "0" },
	    { "clock-frequency:", "167 MHz" },
	    { "cpu-type:", "sparc" },
	    { "dcache-size:", "16.0 KB" },
	    { "device_type:", "cpu" },
	    { "ecache-size:", "0.5 MB" },
	    { "fru:", "yes" },
	    { "icache-size:", "16.0 KB" },
	    { "model:", "SUNW,UltraSPARC" },
	    { "processor-id:", "1" },
	    { "reg:", "450,0" },
	    { "status:", "online" },
	    { "unit:", "B" },
	    { "upa-mid:", "1" },
	    { "upa-portid:", "1" }
	};
	db.put ("system.slot(3).board(3).cpu-unit(7)",data);

	data = new String[][] {
	    { "board#:", "0" },
	    { "instance:", "0" },
	    { "model:", "SUNW,fhc0FA0" },
	    { "reg:", "448,4169138176" },
	    { "upa-mid:", "0" },
	    { "version#:", "1" }
	};
	// Entries under roasted.board_0 nest up to three levels deep, for example fhc_0 then ac_0, but
	// that depth exists only in the key text.
	db.put ("roasted.board_0.fhc_0",data);

	data = new String[][] {
	    { "bank-0-status:", "ok" },
	    { "bank-1-status:", "ok" },
	    { "device_type:", "memory-controller" },
	    { "instance:", "0" },
	    { "model:", "SUNW,ac0F9E" },
	    { "reg:", "0,16777216" },
	    { "version#:", "4" }
	};
	db.put ("roasted.board_0.fhc_0.ac_0",data);

	data = new String[][] {
	    { "instance:", "0" },
	    { "reg:", "0,4194304" }
	};
	db.put ("roasted.board_0.fhc_0.environment_0",data);

	data = new String[][] {
	    { "instance:" , "0" },
	    { "model:", "SUNW,525-1431" },
	    { "reg:", "0,0" }
	};
	db.put ("roasted.board_0.fhc_0.flashprom_0",data);

	data = new String[][] {
	    { "instance:", "0" },
	    { "reg:", "0,6291456" }
	};
	db.put ("roasted.board_0.fhc_0.simm-status_0",data);

	data = new String[][] {
	    { "instance:", "0" },
	    { "reg:", "0,2097152" }
	};
	db.put ("roasted.board_0.fhc_0.sram_0",data);

	data = new String[][] {
	    { "board_ref#:", "J3100" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "0" },
	    { "type:", "dram" }	
	};
	// Sixteen memory modules follow. The first two sit under the system-style board path and the
	// other fourteen, simm_02 through simm_15, under roasted.board_0, so a prefix scan using one
	// style alone finds only part of them.
	db.put ("system.slot(3).board(3).simm(0)",data);

	data = new String[][] {
	    { "board_ref#:", "J3101" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "1" },
	    { "type:", "dram" }	
	};
	db.put ("system.slot(3).board(3).simm(1)",data);

	data = new String[][] {
	    { "board_ref#:", "J3200" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "2" },
	    { "type:", "dram" }	
	};
	// Key suffixes here are two digits, for example simm_02 for the slot 2 module, while the slot
	// row holds the plain number. Code that maps slot numbers to keys must pad to match.
	db.put ("roasted.board_0.simm_02",data);

	data = new String[][] {
	    { "board_ref#:", "J3201" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "3" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_03",data);

	data = new String[][] {
	    { "board_ref#:", "J3300" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "4" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_04",data);

	data = new String[][] {
	    { "board_ref#:", "J3301" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "5" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_05",data);

	data = new String[][] {
	    { "board_ref#:", "J3400" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "6" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_06",data);

	data = new String[][] {
	    { "board_ref#:", "J3401" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "7" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_07",data);

	data = new String[][] {
	    { "board_ref#:", "J3500" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "8" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_08",data);

	data = new String[][] {
	    { "board_ref#:", "J3501" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "9" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_09",data);

	data = new String[][] {
	    { "board_ref#:", "J3600" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "10" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_10",data);

	data = new String[][] {
	    { "board_ref#:", "J3601" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "11" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_11",data);

	data = new String[][] {
	    { "board_ref#:", "J3700" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "12" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_12",data);

	data = new String[][] {
	    { "board_ref#:", "J3701" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "13" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_13",data);

	data = new String[][] {
	    { "board_ref#:", "J3800" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "14" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_14",data);

	data = new String[][] {
	    { "board_ref#:", "J3801" },
	    { "fru:", "yes" },
	    { "size:", "8 MB" },
	    { "slot:", "15" },
	    { "type:", "dram" }	
	};
	db.put ("roasted.board_0.simm_15",data);

	data = new String[][] {
	    { "board-num:", "1" },
	    { "fru:", "yes" },
	    { "hpu:", "yes" },
	    { "state:", "active" },
	    { "temperature:", "38 C" },
	    { "type:", "Dual sbus I/O" },
	    { "type-int:", "4" },
	    { "view_points:", "top" }
	};
	// Board rows vary by board type. This one has no memory_size row, so consumers must look
	// labels up by name rather than by row position.
	db.put ("system.slot(5).board(5)",data);

	data = new String[][] {
	    { "board#:", "1" },
	    { "instance:", "2" },
	    { "model:", "SUNW,fhc0FA0" },
	    { "reg:", "452,4169138176" },
	    { "upa-mid:", "2" },
	    { "version#:", "1" }
	};
	db.put ("roasted.board_01.fhc_2",data);

	data = new String[][] {
	    { "device_type:", "memory-controller" },
	    { "instance:", "1" },
	    { "model:", "SUNW,ac0F9E" },
	    { "reg:", "0,16777216" },
	    { "version#:", "2" }
	};
	db.put ("roasted.board_01.fhc_2.ac_1",data);

	data = new String[][] {
	    { "model:", "mk48t59" },
	    { "reg:", "0,3145728" }
	};
	db.put ("roasted.board_01.fhc_2.eeprom",data);

	data = new String[][] {
	    { "instance:", "1" },
	    { "reg:", "0,4194304" }
	};
	db.put ("roasted.board_01.fhc_2.environment_1",data);

	data = new String[][] {
	    { "instance:", "1" },
	    { "model:", "SUNW,525-1432" },
	    { "reg:", "0,0" }
	};
	db.put ("roasted.board_01.fhc_2.flashprom_1",data);

	data = new String[][] {
	    { "board#:", "1" },
	    { "device_type:", "sbus" },
	    { "instance:", "0" },
	    { "model:", "SUNW,sysio" },
	    { "reg:", "452,0" },
	    { "upa-mid:", "2" },
	    { "upa-portid:", "2" },
	    { "version#:", "1" }
	};
	db.put ("roasted.board_01.sbus_0",data);

	data = new String[][] {
	    { "device_type:","Serial Optical Channel Processor Host Adapter" },
	    { "instance:", "0" },
	    { "model:", "501-2069" },
	    { "port-wwns:", "536872960" },
	    { "pv_parent:", "board" },
	    { "reg:", "13,65536" },
	    { "soc-fcode:", "825111328" },
	    { "soc-wwn:", "268437504" }
	};
	// pv_parent rows appear only on some entries, with the values board or system. Entries without
	// the row carry no such hint.
	db.put ("system.slot(5).board(5).sunw-sbus(0)",data);

	data = new String[][] {
	    { "device_type:", "Sparc Storage Array" },
	    { "disk_count:", "18" },
	    { "instance:", "1" }
	};
	// The table holds eighteen disk entries, matching disk_count here and the disks row of the
	// system entry. Nothing checks that these counts agree, so adding or removing a disk means
	// editing those rows too.
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "0" },
	    { "mntd_partitions:", "2" },
	    { "name:", "c0t0d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_0",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "1" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t0d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_01",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "2" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t0d2" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_02",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "16" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t1d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_16",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "17" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t1d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_17",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "18" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t1d2" }
	};
	// This disk is stored under the bare key "ssd_18" rather than a full path. getData finds it
	// only with that exact string, and a prefix scan on roasted.board_01 does not return it. The
	// same holds for "ssd_50" below.
	db.put ("ssd_18",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "32" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t2d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_32",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "33" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t2d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_33",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "34" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t2d2" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_34",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "48" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t3d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_48",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "49" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t3d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_49",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "50" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t3d2" }
	};
	db.put ("ssd_50",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "64" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t4d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_64",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "65" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t4d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_65",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "66" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t4d2" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_66",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "80" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t5d0" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_80",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "81" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t5d1" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_81",data);

	data = new String[][] {
	    { "device_type:", "disk" },
	    { "fru:", "yes" },
	    { "instance:", "82" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c0t5d2" }
	};
	db.put ("roasted.board_01.sbus_0.SUNW_pln_1.ssd_82",data);

	data = new String[][] {
	    { "board#:", "1" },
	    { "device_type:", "sbus" },
	    { "instance:", "1" },
	    { "model:", "SUNW,sysio" },
	    { "network_count:", "1" },
	    { "reg:", "454,0" },
	    { "upa-mid:", "3" },
	    { "upa-portid:", "3" },
	    { "version#:", "1" }
	};
	db.put ("roasted.board_01.sbus_1",data);

	data = new String[][] {
	    { "device_type:", "scsi" },
	    { "instance:", "0" },
	    { "pv_parent:", "board" },
	    { "reg:", "3,142606336" },
	    { "tape_count:", "1" }
	};
	db.put ("roasted.board_01.sbus_1.SUNW_fas_0",data);

	data = new String[][] {
	    { "device_type:", "CD-ROM" },
	    { "fru:", "yes" },
	    { "instance:", "6" },
	    { "mntd_partitions:", "0" },
	    { "name:", "c1t6d0" },
	    { "pv_parent:", "system" }
	};
	// The CD-ROM and tape entries carry pv_parent system and are keyed directly under system,
	// while the tape_count row sits on the scsi entry under roasted.board_01.sbus_1.
	db.put ("system.cdrom0(21)",data);

	data = new String[][] {
	    { "device_type:", "tape drive" },
	    { "fru:", "yes" },
	    { "instance:", "5" },
	    { "model:", "Archive Python 4mm Helical Scan" },
	    { "name:", "/dev/rmt/0n" },
	    { "pv_parent:", "system" },
	    { "status:", "OK" }
	};
	db.put ("system.4mmTape",data);

	data = new String[][] {
	    { "device_type:", "network" },
	    { "ether:", "8:0:20:78:e8:41" },
	    { "inet:", "203.0.113.10" },
	    { "instance:", "0" },
	    { "name:", "hme0" },
	    { "reg:", "3,146800640" },
	    { "symbol:", "testhost.example" }
	};
	// The network entry's symbol row repeats the hostname row of the system entry as a separate
	// literal. Changing one does not change the other.
	db.put ("roasted.board_01.sbus_1.SUNW_hme_0",data);

	data = new String[][] {
	    { "board-num:", "3" },
	    { "fru:", "yes" },
	    { "hpu:", "yes" },
	    { "state:", "active" },
	    { "temperature:", "41 C" },
	    { "type:", "sbus/FFB I/O" },
	    { "type-int:", "5" },
	    { "view_points:", "top" }
	};
	db.put ("system.slot(1).board(1)",data);

	data = new String[][] {
	    { "board_type:", "8" },
	    { "device_type:", "display" },
	    { "height:", "900" },
	    { "instance:", "0" },
	    { "model:", "SUNW,501-2634" },
	    { "pv_parent:", "board" },
	    { "upa-portid:", "6" },
	    { "width:", "1152" }
	};
	db.put ("roasted.board_03.SUNW_ffb_0",data);

	data = new String[][] {
	    { "board#:", "3" },
	    { "instance:", "3" },
	    { "model:", "SUNW,fhc0FA0" },
	    { "reg:", "460,4169138176" },
	    { "upa-mid:", "6" },
	    { "version#:", "1" }
	};
	db.put ("roasted.board_03.fhc_3",data);

	data = new String[][] {
	    { "device_type:", "memory-controller" },
	    { "instance:", "2" },
	    { "model:", "SUNW,ac0F9E" },
	    { "reg:", "0,16777216" },
	    { "version#:", "2" }
	};
	db.put ("roasted.board_03.fhc_3.ac_2",data);

	data = new String[][] {
	    { "instance:", "2" },
	    { "reg:", "0,4194304" }
	};
	db.put ("roasted.board_03.fhc_3.environment_2",data);

	data = new String[][] {
	    { "instance:", "2" },
	    { "model:", "SUNW,525-1433" },
	    { "reg:", "0,0" },
	    { "reg:", "0,5242880" }
	};
	// This entry holds two rows with the same label "reg:". Arrays are not deduplicated, so a
	// consumer that stops at the first match sees only the first value, while one that scans all
	// rows sees both.
	db.put ("roasted.board_03.fhc_3.flashprom_2",data);

	data = new String[][] {
	    { "board#:", "3" },
	    { "device_type:", "sbus" },
	    { "instance:", "2" },
	    { "model:", "SUNW,sysio" },
	    { "network_count:", "0" },
	    { "reg:", "462,0" },
	    { "upa-mid:", "7" },
	    { "upa-portid:", "7" },
	    { "version#:", "1" }
	};
	db.put ("roasted.board_03.sbus_2",data);

	data = new String[][] {
	    { "device_type:", "scsi" },
	    { "disk_count:", "0" },
	    { "instance:", "1" },
	    { "pv_parent:", "board" },
	    { "reg:", "3,142606336" },
	    { "tape_count:", "0" }
	};
	db.put ("roasted.board_03.sbus_2.SUNW_fas_1",data);

	data = new String[][] {
	    { "device_type:", "network" },
	    { "instance:", "1" },
	    { "reg:", "3,146800640" }
	};
	db.put ("roasted.board_03.sbus_2.SUNW_hme_1",data);

	data = new String[][] {
	    { "device_type:","Serial Optical Channel Processor Host Adapter" },
	    { "instance:", "1" },
	    { "model:", "501-2069" },
	    { "port-wwns:", "536872960" },
	    { "pv_parent:", "board" },
	    { "reg:", "13,65536" },
	    { "soc-fcode:", "825111328" },
	    { "soc-wwn:", "268437504" }
	};
	// Same rows as sunw-sbus(0) apart from instance, but held in a separate array, so editing one
	// entry's rows does not touch the other.
	db.put ("system.slot(5).board(5).sunw-sbus(1)",data);

	data = new String[][] {
	    { "board-num:", "16" },
	    { "fru:", "yes" },
	    { "hpu:", "no" },
	    { "state:", "active" },
	    { "temperature:", "37 C" },
	    { "type:", "clock" },
	    { "type-int:", "8" }
	};
	// Unlike the other boards, this one has no view_points row and its hpu is no. Row sets vary
	// between entries, so a consumer must treat any label as possibly absent.
	db.put ("system.slot(7).board(7)",data);

	data = new String[][] {
	    { "instance:", "0" },
	    { "reg:", "511,0" },
	    { "upa-mid:", "31" }
	};
	db.put ("roasted.board_16.central_0",data);

	data = new String[][] {
	    { "instance:", "1" },
	    { "reg:", "0,4169138176" }
	};
	db.put ("roasted.board_16.central_0.fhc_1",data);

	data = new String[][] {
	    { "instance:", "0" },
	    { "reg:", "0,9437184" }
	};
	db.put ("roasted.board_16.central_0.fhc_1.clock-board_0",data);

	data = new String[][] {
	    { "model:", "mk48t59" },
	    { "reg:", "0,9469952" }
	};
	// Last entry. Like the one under roasted.board_01.fhc_2, this eeprom key has no numeric
	// suffix, so code that parses a trailing _N index from keys must allow for its absence.
	db.put ("roasted.board_16.central_0.fhc_1.eeprom",data);

    }

    /**
     * Returns the live table, not a copy. Puts or removes made through it change what getData and
     * getKeys report.
     */
    public Hashtable getDB(){
	return db;
    }

    /**
     * Casts the stored value back to String[][]. Returns null when the path is not a key, and
     * Hashtable throws NullPointerException for a null argument. The returned array is the one
     * stored, so writing into it changes that entry's data for every later caller.
     */
    public String[][] getData (String component){
	return (String[][])db.get(component);
    }

    /**
     * Enumerates the keys in the Hashtable's own hash order, not insertion order, so the system
     * entry need not come first. The enumeration reads the live table, so entries added through
     * getDB also appear.
     */
    public Enumeration getKeys(){
	return db.keys();
    }
    
}
