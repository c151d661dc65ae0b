This is the demonstration version of CameraMover.
Every frame that it writes carries a DEMO mark.
The program is provided as it is, without any warranty of any kind.
Northwind Softworks is not liable for any loss that comes from its use.
