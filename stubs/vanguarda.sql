-- Data of the stand-in Vanguarda database (br.com.elnoza.stubs.branchserver.BranchServer).
create table terminal (szTerminal varchar(8) primary key, szEndereco varchar(15));
insert into terminal values ('T0001', '192.000.002.002');
insert into terminal values ('T0002', '010.020.030.128');
create table ConfiguraIp (ip bigint, mask bigint, pab int);
insert into ConfiguraIp values (10020030100, 255255255000, 0);
